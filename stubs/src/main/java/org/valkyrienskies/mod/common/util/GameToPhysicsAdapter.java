// Plain stand-in for Valkyrien Skies' GameToPhysicsAdapter: it keeps joints and torques, simulates nothing.
package org.valkyrienskies.mod.common.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.joints.VSJointAndId;

public class GameToPhysicsAdapter {
    private final String dimensionId;
    private final Map<Integer, VSJoint> joints = new LinkedHashMap<>();
    private final Map<Long, Vector3dc> lastTorques = new HashMap<>();
    private int nextJointId;

    public GameToPhysicsAdapter(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    /** Gives the joint the next id and calls back with it at once. */
    public void addJoint(VSJoint joint, int delay, Consumer<Integer> onCreated) {
        int id = nextJointId++;
        joints.put(id, joint);
        onCreated.accept(id);
    }

    public void updateJoint(VSJointAndId jointAndId) {
        joints.replace(jointAndId.getJointId(), jointAndId.getJoint());
    }

    public void removeJoint(int id) {
        joints.remove(id);
    }

    public VSJoint getJointById(int id) {
        return joints.get(id);
    }

    public Map<Integer, VSJoint> getJoints() {
        return Map.copyOf(joints);
    }

    public void setStatic(long shipId, boolean isStatic) {
        ServerShip ship = ServerShipWorldCore.forDimension(dimensionId).getAllShips().getById(shipId);
        if (ship != null) {
            ship.setStatic(isStatic);
        }
    }

    public void applyWorldTorque(long shipId, Vector3dc torque) {
        // The torque is only stored for getLastTorque and moves nothing; Valkyrien Skies applies
        // it to the ship's body.
        lastTorques.put(shipId, new Vector3d(torque));
    }

    /** The last torque applied to the ship, or null. */
    public Vector3dc getLastTorque(long shipId) {
        return lastTorques.get(shipId);
    }
}
