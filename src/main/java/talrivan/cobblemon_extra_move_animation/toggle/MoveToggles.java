package talrivan.cobblemon_extra_move_animation.toggle;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.moves.animations.ActionEffectTimeline;
import com.cobblemon.mod.common.api.moves.animations.ActionEffects;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3324;
import net.minecraft.class_3695;
import net.minecraft.class_3902;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks, per move, which of the two {@code action_effects} (this mod's or Cobblemon's) to play,
 * following {@link MoveConfig}. After each reload of Cobblemon's action effects, both timelines are
 * worked out for every file this mod ships, and the chosen one is put into the loaded map. The
 * moves playing Cobblemon's animation are sent to clients.
 */
public final class MoveToggles {
	private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");
	private static final String MOD_ID = "cobblemon_extra_move_animation";
	private static final String DATA = "data/cobblemon/";
	private static final String EFFECTS = "action_effects";
	/** A {@code prepare_} file is a charge pose; the rest of its name is the move it belongs to. */
	private static final String CHARGE_PREFIX = "prepare_";

	private static volatile class_3300 resources;
	private static volatile MinecraftServer server;
	private static volatile Map<class_2960, Choice> choices = Map.of();
	/** Moves that play Cobblemon's animation; sent to clients. */
	private static volatile List<String> cobblemonMoves = List.of();
	private static List<EffectFile> effectFiles;
	private static boolean warned;

	private MoveToggles() {
	}

	public static void register() {
		PayloadTypeRegistry.playS2C().register(MoveChoicesPayload.ID, MoveChoicesPayload.CODEC);
		ServerLifecycleEvents.SERVER_STARTING.register(started -> server = started);
		ServerLifecycleEvents.SERVER_STOPPED.register(stopped -> server = null);
		ServerPlayConnectionEvents.JOIN.register((handler, sender, joined) -> send(handler.field_14140));

		try {
			ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new ResourceCapture());
			ActionEffects.INSTANCE.getObservable().subscribe(Priority.NORMAL, MoveToggles::onReload);
		} catch (Throwable error) {
			LOGGER.warn("Couldn't hook into Cobblemon's action effects; every move plays this mod's animation", error);
		}
	}

	/** Every move this mod has an animation for, by the move's name rather than its file. */
	public static List<String> moves() {
		return effectFiles().stream().map(EffectFile::move).distinct().sorted().toList();
	}

	/** Whether Cobblemon ships its own animation for this move. */
	public static boolean cobblemonAnimates(String move) {
		return FabricLoader.getInstance().getModContainer("cobblemon")
			.flatMap(container -> container.findPath(DATA + EFFECTS + "/moves/" + move + ".json"))
			.isPresent();
	}

	/** Re-applies the chosen timelines to the loaded action effects. */
	public static void apply() {
		try {
			apply(ActionEffects.INSTANCE.getActionEffects());
		} catch (Throwable error) {
			warnOnce(error);
		}
	}

	private static void onReload(ActionEffects actionEffects) {
		try {
			MoveConfig.load(moves());
			Map<class_2960, ActionEffectTimeline> loaded = actionEffects.getActionEffects();
			class_3300 manager = resources;
			Map<class_2960, Choice> found = new LinkedHashMap<>();
			for (EffectFile file : effectFiles()) {
				try {
					Choice choice = choose(file, loaded.get(file.key()), manager);
					if (choice != null) found.put(file.key(), choice);
				} catch (Exception error) {
					LOGGER.warn("Couldn't load both animations for {}; it plays whichever loaded", file.key(), error);
				}
			}
			choices = Collections.unmodifiableMap(found);
			apply(loaded);
		} catch (Throwable error) {
			warnOnce(error);
		}
	}

	/**
	 * @param loaded the timeline currently loaded for the file's id, or {@code null} if none
	 */
	private static Choice choose(EffectFile file, ActionEffectTimeline loaded, class_3300 manager) throws IOException {
		byte[] ours = read(MOD_ID, file);
		if (ours == null) return null;
		byte[] own = read("cobblemon", file);
		List<byte[]> copies = manager == null ? List.of() : copies(manager, file);
		// Reading our file by name always yields ours, so ask what answered for our id.
		byte[] top = copies.isEmpty() ? null : copies.getLast();
		if (top == null || Arrays.equals(top, ours)) {
			// Ours is on top: the next different copy down, or else Cobblemon's own file, is the alternative.
			byte[] below = own;
			for (int i = copies.size() - 2; i >= 0; i--) {
				if (!Arrays.equals(copies.get(i), ours)) {
					below = copies.get(i);
					break;
				}
			}
			return new Choice(file.move(), loaded != null ? loaded : parse(ours, file), below == null ? null : parse(below, file));
		}
		ActionEffectTimeline thisMod = Arrays.equals(top, own) ? parse(ours, file) : loaded;
		return new Choice(file.move(), thisMod, loaded);
	}

	private static void apply(Map<class_2960, ActionEffectTimeline> effects) {
		List<String> cobblemon = new ArrayList<>();
		for (Map.Entry<class_2960, Choice> entry : choices.entrySet()) {
			Choice choice = entry.getValue();
			boolean thisMod = MoveConfig.usesThisMod(choice.move());
			ActionEffectTimeline timeline = thisMod ? choice.thisMod() : choice.cobblemon();
			if (timeline == null) {
				effects.remove(entry.getKey());
			} else {
				effects.put(entry.getKey(), timeline);
			}
			if (!thisMod && !cobblemon.contains(choice.move())) {
				cobblemon.add(choice.move());
			}
		}
		cobblemonMoves = List.copyOf(cobblemon);
		if (!cobblemon.isEmpty()) {
			LOGGER.info("Moves playing Cobblemon's animation instead of this mod's: {}",
				String.join(", ", cobblemon.stream()
					.map(move -> move + (cobblemonAnimates(move) ? " (its own)" : " (its generic one)"))
					.toList()));
		}
		MinecraftServer running = server;
		class_3324 players = running == null ? null : running.method_3760();
		if (players != null) {
			players.method_14571().forEach(MoveToggles::send);
		}
	}

	private static void send(class_3222 player) {
		if (ServerPlayNetworking.canSend(player, MoveChoicesPayload.ID)) {
			ServerPlayNetworking.send(player, new MoveChoicesPayload(cobblemonMoves));
		}
	}

	private static synchronized List<EffectFile> effectFiles() {
		if (effectFiles == null) {
			List<EffectFile> files = new ArrayList<>();
			Optional<Path> root = FabricLoader.getInstance().getModContainer(MOD_ID).flatMap(container -> container.findPath(DATA + EFFECTS));
			if (root.isPresent()) {
				try (Stream<Path> paths = Files.walk(root.get())) {
					paths.filter(path -> path.getFileName().toString().endsWith(".json")).forEach(path -> {
						StringJoiner relative = new StringJoiner("/", EFFECTS + "/", "");
						root.get().relativize(path).forEach(part -> relative.add(part.toString()));
						String name = path.getFileName().toString().replaceFirst("\\.json$", "");
						// A charge pose is toggled together with the move it belongs to.
						String move = name.startsWith(CHARGE_PREFIX) ? name.substring(CHARGE_PREFIX.length()) : name;
						files.add(new EffectFile(relative.toString(), class_2960.method_60655("cobblemon", name), move));
					});
				} catch (IOException error) {
					LOGGER.warn("Couldn't list this mod's action effects", error);
				}
			}
			files.sort(Comparator.comparing(EffectFile::path));
			effectFiles = List.copyOf(files);
		}
		return effectFiles;
	}

	private static byte[] read(String modId, EffectFile file) throws IOException {
		Optional<Path> path = FabricLoader.getInstance().getModContainer(modId).flatMap(container -> container.findPath(DATA + file.path()));
		return path.isPresent() ? Files.readAllBytes(path.get()) : null;
	}

	private static List<byte[]> copies(class_3300 manager, EffectFile file) throws IOException {
		List<byte[]> copies = new ArrayList<>();
		for (class_3298 resource : manager.method_14489(class_2960.method_60655("cobblemon", file.path()))) {
			try (InputStream in = resource.method_14482()) {
				copies.add(in.readAllBytes());
			}
		}
		return copies;
	}

	private static ActionEffectTimeline parse(byte[] json, EffectFile file) {
		return ActionEffects.INSTANCE.parse(new BufferedReader(new InputStreamReader(new ByteArrayInputStream(json), StandardCharsets.UTF_8)), file.key());
	}

	private static void warnOnce(Throwable error) {
		if (!warned) {
			warned = true;
			LOGGER.warn("Couldn't switch move animations; moves play whichever animation loaded", error);
		}
	}

	private record EffectFile(String path, class_2960 key, String move) {
	}

	/** The two timelines a move's file can play: this mod's and Cobblemon's. */
	private record Choice(String move, ActionEffectTimeline thisMod, ActionEffectTimeline cobblemon) {
	}

	/**
	 * Keeps the server's resource manager from each reload, so the stacked copies of a file can be read.
	 */
	private static final class ResourceCapture implements IdentifiableResourceReloadListener {
		private static final class_2960 ID = class_2960.method_60655(MOD_ID, "move_toggles");

		@Override
		public class_2960 getFabricId() {
			return ID;
		}

		@Override
		public CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager,
				class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
			resources = manager;
			return synchronizer.method_18352(class_3902.field_17274).thenRun(() -> {
			});
		}
	}

}
