// Stand-in for Minecraft's vertical layout: its widgets, spacing and placement.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8667 {
	public final List<class_339> widgets = new ArrayList<>();
	public final class_7847 positioner = new class_7847();
	public int spacing;

	public static class_8667 method_52741() {
		return new class_8667();
	}

	public class_8667 method_52735(int spacing) {
		this.spacing = spacing;
		return this;
	}

	public class_7847 method_52740() {
		return positioner;
	}

	/**
	 * Only records the widget; Minecraft's layout also places it when positions are refreshed.
	 */
	public <T extends class_339> T method_52736(T widget) {
		widgets.add(widget);
		return widget;
	}
}
