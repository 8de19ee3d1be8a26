// Stand-in for Minecraft's three-part layout: what sits in its header.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8132 {
	public final List<Object> header = new ArrayList<>();

	public <T> T method_48992(T widget) {
		header.add(widget);
		return widget;
	}
}
