/*
 * Concrete sonar block entity: it binds the registered sonar block entity type and gives the
 * shared sonar base class a fixed range of 64 blocks.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SonarBlockEntity extends AbstractSonarBlockEntity {
  private static final double RANGE = 64.0;

  public SonarBlockEntity(BlockPos pos, BlockState state) {
    super(NavalBlockEntities.SONAR.get(), pos, state);
  }

  @Override
  protected double getRange() {
    return RANGE;
  }
}
