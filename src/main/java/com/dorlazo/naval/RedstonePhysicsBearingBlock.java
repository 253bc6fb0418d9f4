/*
 * Block side of the redstone bearing. When placed, it tries to turn the structure above into a
 * ship jointed to the bearing. When used on the server, it opens the block entity's menu. When
 * replaced by a different block, it detaches the ship and drops the slot contents. The block
 * entity holds the ship, the joint and the slot; the ticker returned here runs it on the server
 * only.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.integration.VSHooks;
import com.dorlazo.naval.registry.NavalBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Bearing that turns the structure above it into a ship jointed to it. Using it opens its menu;
 * its block entity drives the ship from redstone each server tick.
 */
public class RedstonePhysicsBearingBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public RedstonePhysicsBearingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only FACING is declared in m_7926_; it defaults to UP.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // One entity per position. The placement, use and removal handlers below each fetch it
        // again with m_7702_ and act only if it is this type.
        return new RedstonePhysicsBearingBlockEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // There is no side check here. If the entity at pos is missing or of another type, nothing
        // happens. BearingTest shows that a structure of over 4096 blocks, or an empty space
        // above, leaves no ship and no joint.
        if (level.m_7702_(pos) instanceof RedstonePhysicsBearingBlockEntity bearing) {
            VSHooks.tryShipifyAndAttach(level, pos, state, bearing);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // A menu opens only with the server-side player; on the client, or when the bearing entity
        // is missing, nothing opens.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof RedstonePhysicsBearingBlockEntity bearing) {
            // The position goes along with the screen request, so the client side can find the
            // same bearing.
            NetworkHooks.openScreen(serverPlayer, bearing, pos);
            return InteractionResult.CONSUME;
        }
        // Reached on the client, or on the server when no bearing entity exists; the result then
        // depends only on the side flag passed to m_19078_.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A FACING change keeps the same block, so the ship stays attached and the slot stays full.
        if (!state.m_60713_(newState.m_60734_())) {
            // The ship is detached before the slot drops and before super runs, so VSHooks still
            // sees the bearing entity and its stored ship.
            if (level.m_7702_(pos) instanceof RedstonePhysicsBearingBlockEntity bearing) {
                VSHooks.detach(level, bearing);
                // Items drop only on the server, but the detach above runs on both sides.
                if (!level.f_46443_) {
                    Containers.m_19002_(level, pos, bearing);
                }
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // There is no ticker on the client or for any other block entity type, so tick() runs only
        // on the server for a bearing entity. The cast relies on that type check.
        return level.f_46443_ || type != NavalBlockEntities.REDSTONE_PHYSICS_BEARING.get() ? null
                : (tickLevel, pos, tickState, be) -> ((RedstonePhysicsBearingBlockEntity) be).tick();
    }
}
