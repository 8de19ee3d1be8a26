// Stand-in for Minecraft's translations: every mod's assets/<ns>/lang/en_us.json; a missing key shows as itself.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class class_1074 {
	private static Map<String, String> translations;

	public static String method_4662(String key) {
		if (translations == null) translations = load();
		return translations.getOrDefault(key, key);
	}

	/**
	 * Reads each mod's en_us.json once, on first use; Minecraft loads the selected language from
	 * resource packs and reloads it with them.
	 */
	private static Map<String, String> load() {
		Map<String, String> loaded = new HashMap<>();
		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			Path assets = mod.root.resolve("assets");
			if (!Files.isDirectory(assets)) continue;
			try (Stream<Path> namespaces = Files.list(assets)) {
				for (Path lang : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
					JsonParser.parseString(Files.readString(lang)).getAsJsonObject().asMap()
						.forEach((key, value) -> loaded.put(key, value.getAsString()));
				}
			} catch (IOException error) {
				throw new UncheckedIOException(error);
			}
		}
		return loaded;
	}
}
