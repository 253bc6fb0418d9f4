/*
 * Sea mine block that can be placed, and stays in place, only in water with a sea mine chain
 * directly below. Placement always marks it waterlogged. When a neighbour change takes away its
 * water or chain it turns into air; otherwise a waterlogged mine schedules a water tick. It
 * creates a sea mine block entity and hands out a ticker on any level, while the entity's own tick
 * decides when to explode. The mine has a 12-pixel cube outline but no collision, and
 * right-clicking it does nothing but report success.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;
import com.dorlazo.naval.registry.NavalBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class SeaMineBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	/**
	 * Centred box from 2 to 14 pixels on each axis.
	 */
	private static final VoxelShape SHAPE = Block.m_49796_(2, 2, 2, 14, 14, 14);

	public SeaMineBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_()
				.m_61124_(WATERLOGGED, false));
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		var level = context.m_43725_();
		var pos = context.m_8083_();
		var player = context.m_43723_();
		// The water tag matches flowing water as well as sources.
		boolean inWater = level.m_6425_(pos).m_205070_(FluidTags.f_13131_);
		boolean hasChain = level.m_8055_(pos.m_7495_()).m_60713_(NavalBlocks.SEA_MINE_CHAIN.get());

		// A successful placement is always waterlogged. For example, clicking into water above a
		// chain gives WATERLOGGED = true, while the same spot in air returns null.
		if (inWater && hasChain) {
			return m_49966_().m_61124_(WATERLOGGED, true);
		}

		// Returning null cancels placement. The error goes to the action bar only on the server,
		// so the player sees it once.
		if (!level.f_46443_ && player != null) {
			player.m_5661_(Component.m_237115_(
					"message.dorlazo_naval.sea_mine.place_error"), true);
		}
		return null;
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		// Same two rules as placement, checked again whenever survival is asked, as updateShape
		// does below.
		if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
			return false;
		}
		return level.m_8055_(pos.m_7495_()).m_60713_(NavalBlocks.SEA_MINE_CHAIN.get());
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
			LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		if (!m_7898_(state, level, pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		if (state.m_61143_(WATERLOGGED)) {
			// Keeps the held water spreading to neighbours as it would from a plain water block.
			level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
		}
		return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		// A waterlogged mine reports a still water source, so it reads as water to fluid checks.
		return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(WATERLOGGED);
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new SeaMineBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
			BlockEntityType<T> type) {
		// The ticker is handed out only for the sea mine type, so the cast in the lambda matches.
		return type == NavalBlockEntities.SEA_MINE.get()
				? (blockLevel, blockPos, blockState, blockEntity) ->
						((SeaMineBlockEntity) blockEntity).tick()
				: null;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// With no collision, entities move through the mine's space, and triggering is left to the
		// block entity's box check.
		return Shapes.m_83040_();
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// Gives success on the client and consume on the server, taking the click without doing
		// anything else.
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
