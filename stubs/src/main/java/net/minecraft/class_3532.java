// Stand-in for Minecraft's math helpers.
package net.minecraft;

public final class class_3532 {
	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double method_15350(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	/** From {@code start} toward {@code end} the short way round, in degrees. */
	public static float method_17821(float delta, float start, float end) {
		float turn = (end - start) % 360;
		if (turn >= 180) turn -= 360;
		if (turn < -180) turn += 360;
		return start + delta * turn;
	}
}
