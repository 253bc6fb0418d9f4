/*
 * A facing block that owns a DepthChargeLauncherBlockEntity and opens that entity's screen when
 * used on the server. It launches on a rising redstone edge: POWERED records the last seen signal,
 * so only an off-to-on change calls triggerLaunch(null). When the block is replaced by a different
 * block, the entity's contents drop. A server-only ticker forwards each tick to
 * DepthChargeLauncherBlockEntity.serverTick.
 */
package com.dorlazo.naval;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class DepthChargeLauncherBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Last observed signal, compared against the live signal in the neighbor handler to detect
     * edges.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public DepthChargeLauncherBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state faces NORTH and is unpowered.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Reading the signal at placement means a block placed on an already powered spot does not
        // fire on its first neighbor update.
        boolean powered = context.m_43725_().m_276867_(context.m_8083_());
        // m_122424_ reverses the placer's horizontal direction, so the block faces the player.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POWERED, powered);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DepthChargeLauncherBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the screen; the client gets m_19078_(true), and a server with no
        // launcher entity here gets m_19078_(false).
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof DepthChargeLauncherBlockEntity launcher) {
                NetworkHooks.openScreen(serverPlayer, launcher, pos);
                return InteractionResult.CONSUME;
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (level.f_46443_) return;
        boolean powered = level.m_276867_(pos);
        boolean wasPowered = state.m_61143_(POWERED);
        // Fires only on the off-to-on transition, so a held signal launches once.
        if (powered && !wasPowered) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof DepthChargeLauncherBlockEntity launcher) {
                launcher.triggerLaunch(null);
            }
        }
        // Stored on both rising and falling edges with flag 3 so neighbors and clients see the
        // change; the next rising edge then needs the signal to drop first.
        if (powered != wasPowered) {
            level.m_7731_(pos, state.m_61124_(POWERED, powered), 3);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Skipped when the new state is the same block, so a POWERED or FACING change keeps the
        // inventory and block entity.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof DepthChargeLauncherBlockEntity launcher) {
                if (!level.f_46443_) {
                    // Drops are spawned only on the server.
                    Containers.m_19002_(level, pos, launcher);
                }
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Clients get no ticker. The lambda checks the entity type itself rather than relying on
        // the type argument.
        return level.f_46443_ ? null : (tickLevel, pos, tickState, be) -> {
            if (be instanceof DepthChargeLauncherBlockEntity launcher) {
                DepthChargeLauncherBlockEntity.serverTick(tickLevel, pos, tickState, launcher);
            }
        };
    }
}
