// Stand-in for Minecraft's widget: a label, a place and size, a tooltip, and whether it can be pressed.
package net.minecraft;

public class class_339 {
	public boolean field_22763 = true;
	protected class_2561 message;
	public int x;
	public int y;
	public int width;
	public int height;
	public class_7919 tooltip;

	protected class_339(class_2561 message) {
		this.message = message;
	}

	public class_2561 method_25369() {
		return message;
	}

	public void method_25358(int width) {
		this.width = width;
	}

	public void method_46421(int x) {
		this.x = x;
	}

	public int method_46427() {
		return y;
	}

	public int method_25364() {
		return height;
	}

	protected void place(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** A click, which an inactive widget ignores. */
	public final void press() {
		if (field_22763) onPress();
	}

	protected void onPress() {
	}
}
