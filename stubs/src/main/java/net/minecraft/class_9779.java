// Stand-in for Minecraft's render tick counter.
package net.minecraft;

public record class_9779(float tickDelta) {
	public float method_60637(boolean ignoreFreeze) {
		return tickDelta;
	}
}
