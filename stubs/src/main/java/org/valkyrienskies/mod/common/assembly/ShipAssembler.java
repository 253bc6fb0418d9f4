// Plain stand-in for Valkyrien Skies' ShipAssembler, not the real class.
package org.valkyrienskies.mod.common.assembly;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ShipAssembler {
    public static final ShipAssembler INSTANCE = new ShipAssembler();

    private ShipAssembler() {}

    public boolean isValidShipBlock(BlockState state) {
        return !state.m_60795_();
    }

    /** A ship of the given blocks, left where they are. */
    public ServerShip assembleToShip(ServerLevel level, List<BlockPos> blocks, boolean removeOriginal, double scale,
            boolean shouldDisableSplitting) {
        if (blocks.isEmpty()) {
            throw new IllegalArgumentException("No blocks to assemble");
        }
        return VSGameUtilsKt.getShipObjectWorld(level).createShip(new HashSet<>(blocks));
    }
}
