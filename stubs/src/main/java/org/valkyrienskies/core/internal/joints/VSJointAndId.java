// Plain stand-in for Valkyrien Skies' VSJointAndId, not the real class.
package org.valkyrienskies.core.internal.joints;

public record VSJointAndId(int getJointId, VSJoint getJoint) {
}
