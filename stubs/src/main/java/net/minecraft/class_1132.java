// Stand-in for Minecraft's integrated (singleplayer) server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
	public void execute(Runnable task) {
		task.run();
	}
}
