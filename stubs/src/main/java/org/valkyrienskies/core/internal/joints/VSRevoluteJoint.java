// Plain stand-in for Valkyrien Skies' VSRevoluteJoint, not the real class.
package org.valkyrienskies.core.internal.joints;

/**
 * This class only records settings; nothing here limits or drives the rotation. driveForceLimit
 * and driveGearRatio are stored but have no getter, unlike the Valkyrien Skies data class, which
 * exposes every property.
 */
public class VSRevoluteJoint extends VSJoint {
    public record AngularLimitPair(double lower, double upper) {}

    private final Double maxForceTorque;
    private final double compliance;
    private final AngularLimitPair angularLimitPair;
    private final Float driveVelocity;
    private final Float driveForceLimit;
    private final Float driveGearRatio;
    private final Boolean driveFreeSpin;

    public VSRevoluteJoint(Long shipId0, VSJointPose pose0, Long shipId1, VSJointPose pose1, Double maxForceTorque,
            double compliance, AngularLimitPair angularLimitPair, Float driveVelocity, Float driveForceLimit,
            Float driveGearRatio, Boolean driveFreeSpin) {
        super(shipId0, pose0, shipId1, pose1);
        this.maxForceTorque = maxForceTorque;
        this.compliance = compliance;
        this.angularLimitPair = angularLimitPair;
        this.driveVelocity = driveVelocity;
        this.driveForceLimit = driveForceLimit;
        this.driveGearRatio = driveGearRatio;
        this.driveFreeSpin = driveFreeSpin;
    }

    public VSRevoluteJoint copy(Long shipId0, VSJointPose pose0, Long shipId1, VSJointPose pose1, Double maxForceTorque,
            double compliance, AngularLimitPair angularLimitPair, Float driveVelocity, Float driveForceLimit,
            Float driveGearRatio, Boolean driveFreeSpin) {
        return new VSRevoluteJoint(shipId0, pose0, shipId1, pose1, maxForceTorque, compliance, angularLimitPair,
                driveVelocity, driveForceLimit, driveGearRatio, driveFreeSpin);
    }

    public Double getMaxForceTorque() {
        return maxForceTorque;
    }

    public double getCompliance() {
        return compliance;
    }

    public AngularLimitPair getAngularLimitPair() {
        return angularLimitPair;
    }

    public Float getDriveVelocity() {
        return driveVelocity;
    }

    public Boolean getDriveFreeSpin() {
        return driveFreeSpin;
    }
}
