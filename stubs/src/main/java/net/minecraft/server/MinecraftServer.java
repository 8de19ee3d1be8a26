// Stand-in for Minecraft's server: one world, its players, and the data packs it reloads.
package net.minecraft.server;

import com.cobblemon.mod.common.api.moves.animations.ActionEffects;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3324;

public class MinecraftServer {
	public final class_3218 world = new class_3218();
	/** Data packs, lowest first: Cobblemon's, then the other mods'; the host may add more on top. */
	public final List<Path> packs = new ArrayList<>();
	private final class_3324 players = new class_3324();

	public MinecraftServer() {
		FabricLoader.getInstance().getAllMods().stream()
			.sorted(Comparator.comparing(mod -> !mod.id().equals("cobblemon")))
			.forEach(mod -> packs.add(mod.root));
	}

	public class_3324 method_3760() {
		return players;
	}

	public void start() throws IOException {
		ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(listener -> listener.accept(this));
		reload();
	}

	public void stop() {
		ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(listener -> listener.accept(this));
	}

	/** Runs the server-data reload listeners, then loads Cobblemon's action effects. */
	public void reload() throws IOException {
		class_3300 manager = new class_3300(packs);
		for (var listener : ResourceManagerHelper.get(class_3264.field_14190).listeners) {
			// Each listener runs on the calling thread and is waited on before the next starts,
			// with null profilers, whereas the game reloads its listeners asynchronously on worker
			// executors.
			listener.method_25931(CompletableFuture::completedFuture, manager, null, null, Runnable::run, Runnable::run).join();
		}
		ActionEffects.INSTANCE.reload(manager);
	}

	public void join(class_3222 player) {
		world.add(player);
		players.method_14571().add(player);
		// The packet sender passed to join listeners is null here, unlike Fabric API, which
		// supplies a usable sender.
		ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(new class_3244(player), null, this));
	}

	public void leave(class_3222 player) {
		world.entities.remove(player);
		players.method_14571().remove(player);
	}
}
