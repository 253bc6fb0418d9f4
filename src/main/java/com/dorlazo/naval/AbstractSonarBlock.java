/*
 * Base block for the sonar blocks, keeping a facing and a POWER value in its state and reporting
 * that value as its redstone signal. Subclasses supply the block entity; this class defines the
 * state and how the signal is read from it.
 */
package com.dorlazo.naval;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Shared block of the sonar and the sonar array: a horizontal facing, and the power of the nearest
 * target, which it sends to redstone on every side.
 */
public abstract class AbstractSonarBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final IntegerProperty POWER = BlockStateProperties.f_61426_;

    protected AbstractSonarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north with POWER 0. Both properties are declared in m_7926_, and
        // the state definition needs them before these values can be set.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWER, 0));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Builds on the default state, so a newly placed block always starts with POWER 0; only
        // FACING comes from the context.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWER);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        // Always true, for every state, including while POWER is 0.
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The direction argument is ignored, so every side gives the same signal, and it changes
        // only when POWER in the state changes.
        return state.m_61143_(POWER);
    }
}
