// Plain stand-in for Valkyrien Skies' ServerShip (a class here): a set of blocks left where they are.
package org.valkyrienskies.core.api.ships;

import java.util.Set;

import net.minecraft.core.BlockPos;

import org.joml.Matrix3d;
import org.joml.Matrix4dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.properties.ShipInertiaData;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/**
 * Its transform is the identity with the centre of mass as its position; its mass is the block
 * count, its inertia that of unit masses at the block centres; nothing moves it.
 */
public class ServerShip {
    /**
     * The blocks are copied once, and the world box, centre of mass and inertia are worked out
     * from them in the constructor and never change after. In Valkyrien Skies these follow the
     * ship as its blocks and position change.
     */
    private final long id;
    private final Set<BlockPos> blocks;
    private final AABBd worldAABB = new AABBd(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
    private final ShipTransform transform;
    private final ShipInertiaData inertiaData;
    private final Vector3d angularVelocity = new Vector3d();
    private boolean isStatic;

    public ServerShip(long id, Set<BlockPos> blocks) {
        this.id = id;
        this.blocks = Set.copyOf(blocks);
        Vector3d centerOfMass = new Vector3d();
        for (BlockPos pos : blocks) {
            worldAABB.union(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            worldAABB.union(pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
            centerOfMass.add(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        }
        centerOfMass.div(blocks.size());
        Matrix3d inertia = new Matrix3d().zero();
        for (BlockPos pos : blocks) {
            Vector3d r = new Vector3d(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5).sub(centerOfMass);
            double rr = r.lengthSquared();
            inertia.add(new Matrix3d(rr - r.x * r.x, -r.x * r.y, -r.x * r.z,
                    -r.y * r.x, rr - r.y * r.y, -r.y * r.z,
                    -r.z * r.x, -r.z * r.y, rr - r.z * r.z));
        }
        this.transform = new ShipTransform(centerOfMass);
        this.inertiaData = new ShipInertiaData(blocks.size(), inertia);
    }

    public long getId() {
        return id;
    }

    public Set<BlockPos> getBlocks() {
        return blocks;
    }

    public AABBdc getWorldAABB() {
        return worldAABB;
    }

    public ShipTransform getTransform() {
        return transform;
    }

    public Matrix4dc getWorldToShip() {
        return transform.getWorldToShip();
    }

    public Matrix4dc getShipToWorld() {
        return transform.getShipToWorld();
    }

    public ShipInertiaData getInertiaData() {
        return inertiaData;
    }

    public Vector3dc getAngularVelocity() {
        return angularVelocity;
    }

    public void setAngularVelocity(double x, double y, double z) {
        angularVelocity.set(x, y, z);
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }
}
