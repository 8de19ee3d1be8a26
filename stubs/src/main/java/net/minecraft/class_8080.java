// Stand-in for Minecraft's limb animator.
package net.minecraft;

public class class_8080 {
	public float lastSpeed;
	public float speed;
	public float pos;

	/** Limb position, {@code delta} of a tick on. */
	public float method_48572(float delta) {
		return pos - speed * (1 - delta);
	}

	public float method_48570(float delta) {
		return lastSpeed + (speed - lastSpeed) * delta;
	}
}
