// Stand-in for Minecraft's matrix stack, on JOML.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	/**
	 * Holds only position matrices; Minecraft's entries also carry a normal matrix, which rotate
	 * and scale update.
	 */
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new Matrix4f());
	}

	public Matrix4f peek() {
		return stack.peek();
	}

	/** True when every push has been popped. */
	public boolean isEmpty() {
		return stack.size() == 1;
	}

	public void method_22903() {
		stack.push(new Matrix4f(stack.peek()));
	}

	public void method_22909() {
		stack.pop();
	}

	public void method_22904(double x, double y, double z) {
		stack.peek().translate((float) x, (float) y, (float) z);
	}

	public void method_46416(float x, float y, float z) {
		stack.peek().translate(x, y, z);
	}

	public void method_22907(Quaternionf rotation) {
		stack.peek().rotate(rotation);
	}

	public void method_22905(float x, float y, float z) {
		stack.peek().scale(x, y, z);
	}
}
