package talrivan.cobblemon_extra_move_animation.toggle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each move's animation source, kept in {@code config/cobblemon_extra_move_animation.json}. A move
 * with no entry plays this mod's animation; missing entries for this mod's moves are written back
 * with that default on load, so the file doubles as the list.
 */
public final class MoveConfig {
	public static final String FILE_NAME = "cobblemon_extra_move_animation.json";

	static final String THIS_MOD = "this_mod";
	static final String COBBLEMON = "cobblemon";

	private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private static volatile Map<String, Boolean> choices = Map.of();

	private MoveConfig() {
	}

	/** {@code false} means Cobblemon's {@code action_effects} for that move should play instead. */
	public static boolean usesThisMod(String move) {
		return choices.getOrDefault(move, true);
	}

	public static void load(Collection<String> moves) {
		JsonObject json = read();
		if (json == null) {
			choices = Map.of();
			return;
		}
		Map<String, Boolean> loaded = new TreeMap<>();
		boolean added = false;
		for (String move : moves) {
			JsonElement value = json.get(move);
			if (value == null) {
				json.addProperty(move, THIS_MOD);
				added = true;
			}
			Boolean thisMod = value == null ? Boolean.TRUE : parse(value);
			if (thisMod == null) {
				LOGGER.warn("config/{}: \"{}\" should be \"{}\" or \"{}\"; it plays this mod's animation", FILE_NAME, move, THIS_MOD, COBBLEMON);
				thisMod = true;
			}
			loaded.put(move, thisMod);
		}
		for (String key : json.keySet()) {
			if (!moves.contains(key)) LOGGER.warn("config/{}: \"{}\" isn't a move this mod animates", FILE_NAME, key);
		}
		choices = Map.copyOf(loaded);
		if (added) write(json);
	}

	/**
	 * Applies {@code newChoices} over the current ones and writes them into the file, keeping its
	 * other entries.
	 */
	public static void save(Map<String, Boolean> newChoices) {
		JsonObject json = read();
		if (json == null) json = new JsonObject();
		Map<String, Boolean> merged = new TreeMap<>(choices);
		for (Map.Entry<String, Boolean> entry : newChoices.entrySet()) {
			json.addProperty(entry.getKey(), entry.getValue() ? THIS_MOD : COBBLEMON);
			merged.put(entry.getKey(), entry.getValue());
		}
		choices = Map.copyOf(merged);
		write(json);
	}

	private static Path path() {
		return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
	}

	/**
	 * Returns an empty object for a missing file, and {@code null} for an unreadable one.
	 */
	private static JsonObject read() {
		Path path = path();
		if (!Files.exists(path)) return new JsonObject();
		try (Reader reader = Files.newBufferedReader(path)) {
			JsonElement json = JsonParser.parseReader(reader);
			if (!json.isJsonObject()) throw new JsonParseException("expected { \"move\": \"this_mod\", ... }");
			return json.getAsJsonObject();
		} catch (IOException | RuntimeException error) {
			LOGGER.warn("Couldn't read config/{}, so every move plays this mod's animation until it's fixed: {}", FILE_NAME, error.getMessage());
			return null;
		}
	}

	private static void write(JsonObject json) {
		JsonObject sorted = new JsonObject();
		new TreeMap<>(json.asMap()).forEach(sorted::add);
		try {
			Files.createDirectories(path().getParent());
			Files.writeString(path(), GSON.toJson(sorted) + System.lineSeparator());
		} catch (IOException error) {
			LOGGER.warn("Couldn't write config/{}", FILE_NAME, error);
		}
	}

	private static Boolean parse(JsonElement value) {
		if (!value.isJsonPrimitive()) return null;
		JsonPrimitive primitive = value.getAsJsonPrimitive();
		if (primitive.isBoolean()) return primitive.getAsBoolean();
		return switch (primitive.getAsString().trim().toLowerCase(Locale.ROOT)) {
			case THIS_MOD -> true;
			case COBBLEMON -> false;
			default -> null;
		};
	}
}
