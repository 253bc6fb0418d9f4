// Plain stand-in for Valkyrien Skies' ShipTransform (a class here): always the identity.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class ShipTransform {
    private final Vector3dc positionInWorld;
    private final Quaterniondc rotation = new Quaterniond();
    /**
     * These matrices stay the identity even when positionInWorld is set; in Valkyrien Skies they
     * carry the ship's translation.
     */
    private final Matrix4dc shipToWorld = new Matrix4d();
    private final Matrix4dc worldToShip = new Matrix4d();

    public ShipTransform(Vector3dc positionInWorld) {
        this.positionInWorld = new Vector3d(positionInWorld);
    }

    public Vector3dc getPositionInWorld() {
        return positionInWorld;
    }

    public Quaterniondc getShipToWorldRotation() {
        return rotation;
    }

    public Matrix4dc getShipToWorld() {
        return shipToWorld;
    }

    public Matrix4dc getWorldToShip() {
        return worldToShip;
    }

    public Vector3d transformDirectionNoScalingFromShipToWorld(Vector3dc direction, Vector3d dest) {
        return rotation.transform(direction, dest);
    }
}
