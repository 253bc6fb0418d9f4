// Plain stand-in for Valkyrien Skies' VSJointPose, not the real class.
package org.valkyrienskies.core.internal.joints;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record VSJointPose(Vector3dc getPos, Quaterniondc getRot) {
}
