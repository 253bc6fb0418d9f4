/*
 * Sonar block entity with a fixed range of 128. It counts as formed only when its 3x3 ring of
 * neighbours at the same height is all sonar array blocks.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;
import com.dorlazo.naval.registry.NavalBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SonarArrayBlockEntity extends AbstractSonarBlockEntity {
	private static final double RANGE = 128.0;

	public SonarArrayBlockEntity(BlockPos pos, BlockState state) {
		super(NavalBlockEntities.SONAR_ARRAY.get(), pos, state);
	}

	@Override
	protected double getRange() {
		return RANGE;
	}

	// The array is formed when the 3x3 area around this block is all sonar array blocks.
	@Override
	protected boolean isMultiblockFormed() {
		// With no level there is nothing to check, so the array is not formed.
		if (f_58857_ == null) {
			return false;
		}
		// Nine positions are checked, this block included. In a 3x3 square of arrays only the
		// centre block reads true, because each edge block also looks one step outside the square.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				BlockPos checkPos = f_58858_.m_7918_(dx, 0, dz);
				if (!f_58857_.m_8055_(checkPos).m_60713_(NavalBlocks.SONAR_ARRAY.get())) {
					return false;
				}
			}
		}
		return true;
	}
}
