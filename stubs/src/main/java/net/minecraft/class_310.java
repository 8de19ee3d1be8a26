// Stand-in for Minecraft's client: its world, camera, screen and connection, ticked and framed by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_638 field_1687;
	public final class_757 field_1773 = new class_757();
	public final class_315 field_1690 = new class_315();
	public final class_327 textRenderer = new class_327();
	/** Every payload this client has read. */
	public final List<class_8710> received = new ArrayList<>();
	public boolean paused;
	public int width = 427;
	public int height = 240;
	public class_437 screen;
	private MinecraftServer server;
	private class_3222 player;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public boolean method_1493() {
		return paused;
	}

	/** The server this client hosts, or null on the title screen or a remote server. */
	public class_1132 method_1576() {
		return server instanceof class_1132 integrated ? integrated : null;
	}

	public void method_1507(class_437 next) {
		if (screen != null) screen.method_25432();
		screen = next;
		if (next != null) {
			next.init(this, width, height);
			ScreenEvents.AFTER_INIT.listeners().forEach(listener -> listener.afterInit(this, next, width, height));
		}
	}

	public class_3222 connect(MinecraftServer server) {
		this.server = server;
		field_1687 = new class_638(server.world);
		player = new class_3222(this);
		server.join(player);
		return player;
	}

	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.accept(null, this));
		server.leave(player);
		server = null;
		player = null;
		field_1687 = null;
	}

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.accept(this));
	}

	/** Draws a frame {@code delta} of a tick on, and returns what it drew. */
	public class_4597 frame(float delta) {
		class_4597 drawn = new class_4597();
		WorldRenderContext context = new WorldRenderContext(drawn, new class_9779(delta), new class_4587(), field_1773.method_19418());
		WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(listener -> listener.accept(context));
		// As in the game, a frame fails when something left its pose pushed.
		if (!context.matrixStack().isEmpty()) throw new IllegalStateException("Pose stack not empty");
		return drawn;
	}
}
