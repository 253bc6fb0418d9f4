/*
 * Block entity that checks a box around its block on each server tick while the block holds water.
 * It looks first for players who are not spectators and then for physics ships. Any hit makes it
 * explode and remove its block. The box is the block cell grown by TRIGGER_RADIUS on every side,
 * and the ship check turns it into the physics library's box type and asks the ship world for
 * ships that intersect it.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class SeaMineBlockEntity extends BlockEntity {
	/**
	 * Growing the 1x1x1 cell by 0.6 each way gives a 2.2-block cube, for example from x - 0.6 to x
	 * + 1.6.
	 */
	private static final double TRIGGER_RADIUS = 0.6;
	private static final float EXPLOSION_POWER = 8.0f;

	public SeaMineBlockEntity(BlockPos pos, BlockState state) {
		super(NavalBlockEntities.SEA_MINE.get(), pos, state);
	}

	public void tick() {
		var level = this.f_58857_;
		if (!(level instanceof ServerLevel serverLevel)) {
			return;
		}
		// A mine whose water has gone stays inert and never triggers.
		if (!level.m_6425_(f_58858_).m_205070_(FluidTags.f_13131_)) {
			return;
		}

		AABB triggerBox = new AABB(f_58858_).m_82400_(TRIGGER_RADIUS);

		// Players are checked first, and the ship lookup runs only when none are found.
		if (isTriggeredByPlayers(serverLevel, triggerBox)) {
			explode(serverLevel);
			return;
		}

		if (isTriggeredByShips(serverLevel, triggerBox)) {
			explode(serverLevel);
		}
	}

	private boolean isTriggeredByPlayers(ServerLevel level, AABB triggerBox) {
		List<Player> players = level.m_6443_(Player.class, triggerBox,
				player -> !player.m_5833_());
		return !players.isEmpty();
	}

	private boolean isTriggeredByShips(ServerLevel level, AABB triggerBox) {
		AABBd query = new AABBd(
				triggerBox.f_82288_, triggerBox.f_82289_, triggerBox.f_82290_,
				triggerBox.f_82291_, triggerBox.f_82292_, triggerBox.f_82293_);
		Iterable<ServerShip> ships = VSGameUtilsKt.getShipObjectWorld(level)
				.getAllShips()
				.getIntersecting(query);
		// One intersecting ship is enough, so the iterator is not walked further.
		return ships.iterator().hasNext();
	}

	private void explode(ServerLevel level) {
		var center = Vec3.m_82512_(f_58858_);
		// Explosion at the block centre with no source entity, power 8 and BLOCK interaction, so
		// it can break blocks.
		level.m_254849_(null, center.f_82479_, center.f_82480_, center.f_82481_,
				EXPLOSION_POWER, Level.ExplosionInteraction.BLOCK);
		// Removing the block after the blast makes sure the mine is gone even if the explosion
		// left it standing.
		level.m_7471_(f_58858_, false);
	}
}
