// Stand-in for Minecraft's 3D vector.
package net.minecraft;

public class class_243 {
	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	/** The unit vector looking {@code pitch} down and {@code yaw} round from +z, in degrees. */
	public static class_243 method_1030(float pitch, float yaw) {
		// Works in doubles with Math trig, so results can differ slightly from Minecraft, which
		// uses its float sine table.
		double p = Math.toRadians(pitch);
		double y = Math.toRadians(yaw);
		return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
	}

	public class_243 method_1031(double x, double y, double z) {
		return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
	}

	public class_243 method_1019(class_243 other) {
		return method_1031(other.field_1352, other.field_1351, other.field_1350);
	}

	public class_243 method_1020(class_243 other) {
		return method_1031(-other.field_1352, -other.field_1351, -other.field_1350);
	}

	public class_243 method_18805(double x, double y, double z) {
		return new class_243(field_1352 * x, field_1351 * y, field_1350 * z);
	}

	public class_243 method_1021(double scale) {
		return method_18805(scale, scale, scale);
	}

	public double method_1026(class_243 other) {
		return field_1352 * other.field_1352 + field_1351 * other.field_1351 + field_1350 * other.field_1350;
	}

	public double method_1027() {
		return method_1026(this);
	}

	public double method_1033() {
		return Math.sqrt(method_1027());
	}

	public class_243 method_1029() {
		double length = method_1033();
		return length < 1.0E-5 ? new class_243(0, 0, 0) : method_1021(1 / length);
	}

	public class_243 method_35590(class_243 to, double delta) {
		return method_1019(to.method_1020(this).method_1021(delta));
	}

	/**
	 * Rounds each part to two decimals; Minecraft prints the full doubles.
	 */
	@Override
	public String toString() {
		return String.format("(%.2f, %.2f, %.2f)", field_1352, field_1351, field_1350);
	}
}
