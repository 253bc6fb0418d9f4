/*
 * Server-side bearing that joins the body carrying it (a ship or the ground) to a second ship with
 * a revolute joint through the physics adapter. attach finds the base body, finds or assembles the
 * ship in front of the facing, computes anchor poses on both bodies and requests the joint. The
 * joint id comes back through a callback. detach removes the joint and may clear the ship id. Both
 * ids are saved to the block entity tag and loaded from it.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;
import com.dorlazo.naval.registry.NavalBlocks;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.internal.joints.VSJointPose;
import org.valkyrienskies.core.internal.joints.VSRevoluteJoint;
import org.valkyrienskies.core.util.datastructures.DenseBlockPosSet;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;
import org.valkyrienskies.mod.common.assembly.ShipAssemblyKt;
import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

public class TrailerBearingBlockEntity extends BlockEntity {
  private static final double JOINT_SEPARATION = 0.020;
  /**
   * Null until the adapter calls back with the new joint's id, and null again after detach.
   */
  private Integer jointId = null;
  /**
   * Id of the ship joined in front of the bearing. It is set during attach before the joint is
   * requested.
   */
  private Long contraptionShipId = null;
  private boolean isCleaningUp = false;

  public TrailerBearingBlockEntity(BlockPos pos, BlockState state) {
    super(NavalBlockEntities.TRAILER_BEARING.get(), pos, state);
  }

  public void attach(ServerLevel level, boolean forceAttach) {
    // With a joint already present, attach does nothing unless forced. Forcing removes the old
    // joint first and clears the old ship id, since detach runs with keepShipId false.
    if (this.jointId != null) {
      if (!forceAttach) {
        return;
      }
      this.detach(level, false);
    }

    Direction facing = this.m_58900_().m_61143_(TrailerBearingBlock.FACING);
    BlockPos assemblyPos = this.f_58858_.m_121945_(facing);
    long shipId0 = this.getBaseShipId(level);
    ServerShip targetShip = VSGameUtilsKt.getShipObjectManagingPos(level, assemblyPos);
    // A facing block that is unmanaged, or on the bearing's own ship, is assembled into a new
    // ship. When that spot is air, getSpawnedBlockState is placed first so the assembly has a
    // block.
    if (targetShip == null || targetShip.getId() == shipId0) {
      BlockState currentState = level.m_8055_(assemblyPos);
      if (currentState.m_60795_()) {
        currentState = this.getSpawnedBlockState();
        level.m_7731_(assemblyPos, currentState, 3);
      }
      DenseBlockPosSet blockSet = new DenseBlockPosSet();
      blockSet.add(assemblyPos.m_123341_(), assemblyPos.m_123342_(), assemblyPos.m_123343_());
      targetShip = ShipAssemblyKt.createNewShipWithBlocks(assemblyPos, blockSet, level);
      if (targetShip == null) {
        return;
      }
    }

    long shipId1 = targetShip.getId();
    // Stops a body from being jointed to itself. The method then ends with no joint and no stored
    // ship id.
    if (shipId1 == shipId0) {
      return;
    }
    this.contraptionShipId = shipId1;
    // Each anchor sits slightly past the face shared by the bearing and the assembled block.
    Vector3d facingVec = new Vector3d(facing.m_122429_(), facing.m_122430_(), facing.m_122431_());
    Vector3d bearingCenter = new Vector3d(this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5);
    Vector3d baseAnchorWorld = new Vector3d(bearingCenter).add(new Vector3d(facingVec).mul(0.52));
    Vector3d localPos0 = new Vector3d(baseAnchorWorld);
    // Id 0 means no base body was found, so the anchor stays in world coordinates.
    if (shipId0 != 0L) {
      ServerShip ship0 = VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(shipId0);
      if (ship0 != null) {
        ship0.getWorldToShip().transformPosition(baseAnchorWorld, localPos0);
      }
    }

    Vector3d assemblyCenter = new Vector3d(assemblyPos.m_123341_() + 0.5, assemblyPos.m_123342_() + 0.5, assemblyPos.m_123343_() + 0.5);
    // Worked case for facing up with the bearing at (0, 64, 0): the base anchor is (0.5, 65.02,
    // 0.5) and the ship anchor is (0.5, 64.98, 0.5), 0.04 apart across the shared face at y = 65.
    // The ship anchor is then turned into ship-local coordinates.
    Vector3d shipAnchorWorld = new Vector3d(assemblyCenter).add(new Vector3d(facing.m_122424_().m_122429_(), facing.m_122424_().m_122430_(), facing.m_122424_().m_122431_()).mul(0.52));
    Vector3d localPos1 = new Vector3d(shipAnchorWorld);
    targetShip.getWorldToShip().transformPosition(shipAnchorWorld, localPos1);
    // Both poses use the same rotation, so the two joint frames start aligned.
    Quaterniond rotation0 = this.getFacingRotation(facing);
    VSJointPose pose0 = new VSJointPose(localPos0, rotation0);
    VSJointPose pose1 = new VSJointPose(localPos1, rotation0);
    VSRevoluteJoint joint = new VSRevoluteJoint(shipId0, pose0, shipId1, pose1, null, 1.0E-10, null, null, null, null, true);
    GameToPhysicsAdapter adapter = ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
    // The id arrives through the callback, not as a return value, so jointId may still be null
    // when attach returns.
    adapter.addJoint(joint, 4, id -> this.jointId = id);
    this.m_6596_();
  }

  public void detach(ServerLevel level, boolean keepShipId) {
    // Guards against a nested detach while one is already running. The finally block clears the
    // guard even if removing the joint throws.
    if (this.isCleaningUp) {
      return;
    }
    this.isCleaningUp = true;
    try {
      if (this.jointId != null) {
        GameToPhysicsAdapter adapter = ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
        adapter.removeJoint(this.jointId);
        this.jointId = null;
      }
      if (!keepShipId) {
        this.contraptionShipId = null;
      }
    } finally {
      this.isCleaningUp = false;
    }
    this.m_6596_();
  }

  /**
   * Writes only the ids that are set. Load reads only the keys that are present, so a missing key
   * leaves the current field value unchanged.
   */
  protected void m_183515_(CompoundTag tag) {
    super.m_183515_(tag);
    if (this.jointId != null) {
      tag.m_128405_("JointId", this.jointId);
    }
    if (this.contraptionShipId != null) {
      tag.m_128356_("ContraptionShipId", this.contraptionShipId);
    }
  }

  public void m_142466_(CompoundTag tag) {
    super.m_142466_(tag);
    if (tag.m_128441_("JointId")) {
      this.jointId = tag.m_128451_("JointId");
    }
    if (tag.m_128441_("ContraptionShipId")) {
      this.contraptionShipId = tag.m_128454_("ContraptionShipId");
    }
  }

  /**
   * Falls back to the dimension's ground body id when the bearing is on no ship, and to 0 when
   * that id is missing too.
   */
  private long getBaseShipId(ServerLevel level) {
    ServerShip baseShip = VSGameUtilsKt.getShipObjectManagingPos(level, this.f_58858_);
    if (baseShip != null) {
      return baseShip.getId();
    }
    Long groundId = VSGameUtilsKt.getShipObjectWorld(level).getDimensionToGroundBodyIdImmutable().get(VSGameUtilsKt.getDimensionId(level));
    return Objects.requireNonNullElse(groundId, 0L);
  }

  /**
   * Rotation that turns the +X axis onto the facing, so facing up gives a 90-degree turn taking +X
   * to +Y.
   */
  private Quaterniond getFacingRotation(Direction facing) {
    Vector3d target = new Vector3d(facing.m_122429_(), facing.m_122430_(), facing.m_122431_());
    return new Quaterniond().rotationTo(1.0, 0.0, 0.0, target.x, target.y, target.z);
  }

  private BlockState getSpawnedBlockState() {
    // Config.spawnedBlock is used unless it is null or air. Otherwise REDSTONE_PHYSICS_BEARING is
    // used.
    if (Config.spawnedBlock != null && Config.spawnedBlock != Blocks.f_50016_) {
      return Config.spawnedBlock.m_49966_();
    }
    return NavalBlocks.REDSTONE_PHYSICS_BEARING.get().m_49966_();
  }
}
