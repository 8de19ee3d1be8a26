// Stand-in for Fabric Loader: finds every fabric.mod.json on the class path and runs the mods' entry points.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class FabricLoader {
	private static FabricLoader instance;

	private final Path gameDir;
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();
	/** The entry points that ran, as "key: class". */
	public final List<String> ran = new ArrayList<>();
	public final FabricDataGenerator dataGenerator = new FabricDataGenerator();

	private FabricLoader(Path gameDir) {
		this.gameDir = gameDir;
	}

	/**
	 * Null until launch has run, unlike Fabric, which sets up its loader before any mod code runs.
	 */
	public static FabricLoader getInstance() {
		return instance;
	}

	/**
	 * Starts the game in {@code gameDir}: the first mod found for an id is kept, then every mod's
	 * main and client entry points run, and on a data-generation run its fabric-datagen ones.
	 */
	public static FabricLoader launch(Path gameDir, boolean dataGeneration) throws Exception {
		instance = new FabricLoader(gameDir);
		ClassLoader classes = Thread.currentThread().getContextClassLoader();
		for (var url : Collections.list(classes.getResources("fabric.mod.json"))) {
			URI uri = url.toURI();
			if (uri.getScheme().equals("jar")) {
				try {
					FileSystems.newFileSystem(uri, Map.of());
				} catch (FileSystemAlreadyExistsException alreadyOpen) {
				}
			}
			Path file = Path.of(uri);
			JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
			// A duplicate id keeps the first mod found, where Fabric stops with an error.
			instance.mods.putIfAbsent(json.get("id").getAsString(), new ModContainer(json, file.getParent()));
		}
		instance.run(classes, "main", ModInitializer.class, ModInitializer::onInitialize);
		instance.run(classes, "client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
		if (dataGeneration) {
			instance.run(classes, "fabric-datagen", DataGeneratorEntrypoint.class,
				entrypoint -> entrypoint.onInitializeDataGenerator(instance.dataGenerator));
		}
		return instance;
	}

	private <T> void run(ClassLoader classes, String key, Class<T> type, Consumer<T> call) throws ReflectiveOperationException {
		for (ModContainer mod : mods.values()) {
			JsonObject entrypoints = mod.json.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(key)) continue;
			for (JsonElement name : entrypoints.getAsJsonArray(key)) {
				// Each name must be a class with a no-argument constructor, while Fabric also
				// accepts Class::member references.
				call.accept(type.cast(Class.forName(name.getAsString(), true, classes).getDeclaredConstructor().newInstance()));
				ran.add(key + ": " + name.getAsString());
			}
		}
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	public Collection<ModContainer> getAllMods() {
		return mods.values();
	}
}
