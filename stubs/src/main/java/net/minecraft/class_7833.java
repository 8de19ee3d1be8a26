// Stand-in for Minecraft's rotation axes, on JOML.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Only X and Y exist here; the library also has Z and negative axes.
 */
public interface class_7833 {
	class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);
	class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);

	Quaternionf rotation(float radians);

	default Quaternionf rotationDegrees(float degrees) {
		return rotation((float) Math.toRadians(degrees));
	}
}
