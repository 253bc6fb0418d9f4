// Plain stand-in for Valkyrien Skies' ShipInertiaData (a class here), not the real interface.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix3d;
import org.joml.Matrix3dc;

public class ShipInertiaData {
    private final double mass;
    private final Matrix3dc inertiaTensor;

    public ShipInertiaData(double mass, Matrix3d inertiaTensor) {
        this.mass = mass;
        this.inertiaTensor = inertiaTensor;
    }

    public double getMass() {
        return mass;
    }

    /** About the centre of mass. */
    public Matrix3dc getInertiaTensor() {
        return inertiaTensor;
    }
}
