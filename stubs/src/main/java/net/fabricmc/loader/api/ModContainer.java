// Stand-in for Fabric Loader's mod container: a mod's fabric.mod.json and the root it was found in.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public final class ModContainer {
	public final JsonObject json;
	/** The directory or jar root that holds the mod's fabric.mod.json. */
	public final Path root;

	ModContainer(JsonObject json, Path root) {
		this.json = json;
		this.root = root;
	}

	public String id() {
		return json.get("id").getAsString();
	}

	public Optional<Path> findPath(String file) {
		Path path = root.resolve(file);
		return Files.exists(path) ? Optional.of(path) : Optional.empty();
	}
}
