// Stand-in for Minecraft's text widget.
package net.minecraft;

public class class_7842 extends class_339 {
	public class_7842(class_2561 text, class_327 renderer) {
		super(text);
	}
}
