/*
 * Directional block that owns a bearing block entity and routes player and removal events to it.
 * Placement sets the facing, which tells the entity where to attach. A plain use attaches, while a
 * sneaking use or removing the block detaches. Attach and detach run only when the level is a
 * server level.
 */
package com.dorlazo.naval;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class TrailerBearingBlock extends Block implements EntityBlock {
  public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

  public TrailerBearingBlock(BlockBehaviour.Properties properties) {
    super(properties);
    // New states face up until placement picks a direction.
    m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
  }

  public BlockState m_5573_(BlockPlaceContext context) {
    // Faces opposite to the direction the placer looks in.
    return this.m_49966_().m_61124_(FACING, context.m_7820_().m_122424_());
  }

  /**
   * FACING has to be declared here, or setting it in the constructor and in placement would fail.
   */
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    builder.m_61104_(FACING);
  }

  @Nullable
  public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    return new TrailerBearingBlockEntity(pos, state);
  }

  /**
   * Detaches only when the block itself changes, not on a state change of the same block, and
   * keepShipId false also clears the stored ship id. The super call, which drops the block entity,
   * comes after detaching so the entity can still be looked up.
   */
  public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    if (!state.m_60713_(newState.m_60734_())) {
      BlockEntity be = level.m_7702_(pos);
      if (be instanceof TrailerBearingBlockEntity bearingBE && level instanceof ServerLevel serverLevel) {
        bearingBE.detach(serverLevel, false);
      }
      super.m_6810_(state, level, pos, newState, isMoving);
    }
  }

  public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
    // A sneaking player detaches the bearing, which forgets its ship. Otherwise it attaches with
    // forceAttach true, which replaces any existing joint.
    if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
      BlockEntity be = level.m_7702_(pos);
      if (be instanceof TrailerBearingBlockEntity bearingBE) {
        if (player.m_6144_()) {
          bearingBE.detach(serverLevel, false);
        } else {
          bearingBE.attach(serverLevel, true);
        }
        // SUCCESS is returned on the server whether attach or detach ran.
        return InteractionResult.SUCCESS;
      }
    }
    // Reached on the client or when no bearing entity is present.
    return InteractionResult.m_19078_(level.f_46443_);
  }
}
