// Stand-in for Minecraft's layout positioner.
package net.minecraft;

public class class_7847 {
	public boolean centred;

	public class_7847 method_46467() {
		centred = true;
		return this;
	}
}
