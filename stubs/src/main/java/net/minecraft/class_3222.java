// Stand-in for Minecraft's server player: the client it plays from, if any.
package net.minecraft;

public class class_3222 extends class_1297 {
	public final class_310 client;

	public class_3222(class_310 client) {
		this.client = client;
	}
}
