// Plain stand-in for Valkyrien Skies' QueryableShipData (a class here), not the real interface.
package org.valkyrienskies.core.api.ships;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class QueryableShipData<T extends ServerShip> {
    private final Collection<T> ships;

    public QueryableShipData(Collection<T> ships) {
        this.ships = ships;
    }

    public T getById(long id) {
        for (T ship : ships) {
            if (ship.getId() == id) {
                return ship;
            }
        }
        return null;
    }

    /** The ships whose world box meets the given one. */
    public List<T> getIntersecting(AABBdc box) {
        List<T> found = new ArrayList<>();
        for (T ship : ships) {
            if (new AABBd(ship.getWorldAABB()).intersectsAABB(new AABBd(box))) {
                found.add(ship);
            }
        }
        return found;
    }
}
