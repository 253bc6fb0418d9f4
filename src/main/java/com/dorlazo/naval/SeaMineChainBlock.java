/*
 * Thin vertical chain that anchors sea mines. It survives only on another chain or on a block with
 * a sturdy top face, so chains stack upward from a solid floor. Placement copies whether the spot
 * holds water into WATERLOGGED. A neighbour update that removes its support turns it into air,
 * which then updates the chain or mine above so that it re-checks its own support.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class SeaMineChainBlock extends Block implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	/**
	 * A 2x2-pixel post over the full block height, centred at 7..9 on x and z.
	 */
	private static final VoxelShape SHAPE = Block.m_49796_(7, 0, 7, 9, 16, 9);

	public SeaMineChainBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_()
				.m_61124_(WATERLOGGED, false));
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		var level = context.m_43725_();
		var pos = context.m_8083_();

		// Returning null cancels placement when there is neither a chain nor a sturdy top face
		// below.
		if (!m_7898_(m_49966_(), level, pos)) {
			return null;
		}

		// Unlike the mine, a chain may be placed out of water, and this flag only records whether
		// it was placed in water.
		boolean waterlogged = level.m_6425_(pos).m_205070_(FluidTags.f_13131_);
		return m_49966_().m_61124_(WATERLOGGED, waterlogged);
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		BlockState belowState = level.m_8055_(below);
		// A chain below counts as support even though its thin post gives no sturdy top face. For
		// example, a column of chains on stone holds, but one that starts on air does not.
		return belowState.m_60713_(NavalBlocks.SEA_MINE_CHAIN.get())
				|| belowState.m_60783_(level, below, Direction.UP);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
			LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Losing support turns this chain into air, and that change cascades up the column from
		// the break.
		if (!m_7898_(state, level, pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		if (state.m_61143_(WATERLOGGED)) {
			// A waterlogged chain keeps its water spreading to neighbours.
			level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
		}
		return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(WATERLOGGED);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// No collision, so entities pass through the chain.
		return Shapes.m_83040_();
	}
}
