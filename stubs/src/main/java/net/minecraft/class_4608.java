// Stand-in for Minecraft's overlay texture coordinates.
package net.minecraft;

public final class class_4608 {
	public static final int field_21444 = method_23625(0, 10);

	public static int method_23625(int u, int v) {
		return u | v << 16;
	}
}
