// Plain stand-in for Valkyrien Skies' ServerShipWorldCore (a class here): one per dimension id.
package org.valkyrienskies.core.apigame.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;

import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.ServerShip;

/**
 * Ship ids come from one counter shared by every dimension, so ids stay unique across dimensions.
 * deleteShip only keeps the ship out of later getAllShips copies.
 */
public class ServerShipWorldCore {
    private static final Map<String, ServerShipWorldCore> WORLDS = new HashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final List<ServerShip> ships = new ArrayList<>();
    private final Map<String, Long> groundBodyIds = new HashMap<>();

    public static synchronized ServerShipWorldCore forDimension(String dimensionId) {
        return WORLDS.computeIfAbsent(dimensionId, id -> new ServerShipWorldCore());
    }

    public QueryableShipData<ServerShip> getAllShips() {
        return new QueryableShipData<>(List.copyOf(ships));
    }

    /** Ground body ids by dimension id: none unless the host sets one. */
    public Map<String, Long> getDimensionToGroundBodyIdImmutable() {
        return Map.copyOf(groundBodyIds);
    }

    public void setGroundBodyId(String dimensionId, long id) {
        groundBodyIds.put(dimensionId, id);
    }

    public ServerShip createShip(Set<BlockPos> blocks) {
        ServerShip ship = new ServerShip(NEXT_ID.getAndIncrement(), blocks);
        ships.add(ship);
        return ship;
    }

    public void deleteShip(ServerShip ship) {
        ships.remove(ship);
    }
}
