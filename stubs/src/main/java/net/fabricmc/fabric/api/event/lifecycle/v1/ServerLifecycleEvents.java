// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
	/**
	 * Fabric types these listeners as ServerStarting and ServerStopped, not Consumer.
	 */
	public static final Event<Consumer<MinecraftServer>> SERVER_STARTING = new Event<>();
	public static final Event<Consumer<MinecraftServer>> SERVER_STOPPED = new Event<>();
}
