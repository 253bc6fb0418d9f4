/*
 * Block for the single sonar. It creates a sonar block entity and gives a ticker for its type. On
 * the server it handles right-click by calibrating to a sneaking player or by opening the sonar
 * screen at its position.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class SonarBlock extends AbstractSonarBlock {

	public SonarBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new SonarBlockEntity(pos, state);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// Nothing happens on the client, or when the block entity is not a sonar or the player is
		// not a server player.
		if (!level.f_46443_ && level instanceof ServerLevel) {
			BlockEntity be = level.m_7702_(pos);
			if (be instanceof AbstractSonarBlockEntity sonar && player instanceof ServerPlayer serverPlayer) {
				// Sneak-use calibrates to the player and skips the screen.
				if (player.m_6144_()) {
					sonar.calibrateToPlayer(player);
					return InteractionResult.CONSUME;
				}
				// The block position goes with the open request so the client can find the same
				// block entity.
				NetworkHooks.openScreen(serverPlayer, sonar, pos);
				return InteractionResult.CONSUME;
			}
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
			BlockEntityType<T> type) {
		// The ticker is returned only for the sonar type, so the cast in the lambda matches.
		return type == NavalBlockEntities.SONAR.get()
				? (tickLevel, pos, tickState, be) -> ((SonarBlockEntity) be).tick()
				: null;
	}
}
