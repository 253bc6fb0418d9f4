// Plain stand-in for Valkyrien Skies' ShipAssemblyKt, not the real class.
package org.valkyrienskies.mod.common.assembly;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3ic;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.util.datastructures.DenseBlockPosSet;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ShipAssemblyKt {
    /** A ship of the given blocks, left where they are. */
    public static ServerShip createNewShipWithBlocks(BlockPos centerBlock, DenseBlockPosSet blocks, ServerLevel level) {
        Set<BlockPos> positions = new HashSet<>();
        for (Vector3ic p : blocks.getPositions()) {
            positions.add(new BlockPos(p.x(), p.y(), p.z()));
        }
        return VSGameUtilsKt.getShipObjectWorld(level).createShip(positions);
    }

    private ShipAssemblyKt() {}
}
