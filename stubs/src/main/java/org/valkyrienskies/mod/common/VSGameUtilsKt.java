// Plain stand-in for Valkyrien Skies' VSGameUtilsKt, not the real class.
package org.valkyrienskies.mod.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;

public final class VSGameUtilsKt {
    public static String getDimensionId(Level level) {
        return "minecraft:dimension:" + level.getDimension();
    }

    public static ServerShipWorldCore getShipObjectWorld(ServerLevel level) {
        return ServerShipWorldCore.forDimension(getDimensionId(level));
    }

    /** The ship holding the block at pos, or null. */
    public static ServerShip getShipObjectManagingPos(ServerLevel level, BlockPos pos) {
        for (ServerShip ship : getShipObjectWorld(level).getAllShips().getIntersecting(new org.joml.primitives.AABBd(
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1))) {
            // Only an exact ship block matches here; Valkyrien Skies matches any position inside
            // the ship's shipyard chunk claim.
            if (ship.getBlocks().contains(pos)) {
                return ship;
            }
        }
        return null;
    }

    private VSGameUtilsKt() {}
}
