// Plain stand-in for Valkyrien Skies' DenseBlockPosSet, not the real class.
package org.valkyrienskies.core.util.datastructures;

import java.util.LinkedHashSet;
import java.util.Set;

import org.joml.Vector3i;
import org.joml.Vector3ic;

public class DenseBlockPosSet {
    private final Set<Vector3ic> positions = new LinkedHashSet<>();

    public boolean add(int x, int y, int z) {
        return positions.add(new Vector3i(x, y, z));
    }

    public Set<Vector3ic> getPositions() {
        return positions;
    }
}
