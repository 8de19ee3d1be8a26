// Stand-in for Cobblemon's action effects: every data/<ns>/action_effects/**.json, keyed <ns>:<file name>, and who to tell after a load.
package com.cobblemon.mod.common.api.moves.animations;

import com.cobblemon.mod.common.api.reactive.SimpleObservable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public final class ActionEffects {
	public static final ActionEffects INSTANCE = new ActionEffects();

	private final Map<class_2960, ActionEffectTimeline> actionEffects = new HashMap<>();
	private final SimpleObservable<ActionEffects> observable = new SimpleObservable<>();

	public Map<class_2960, ActionEffectTimeline> getActionEffects() {
		return actionEffects;
	}

	public SimpleObservable<ActionEffects> getObservable() {
		return observable;
	}

	/** Each keyframe is picked by its {@code type}, as in Cobblemon; one without it fails the file. */
	public ActionEffectTimeline parse(Reader reader, class_2960 id) {
		JsonArray keyframes = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("timeline");
		for (JsonElement keyframe : keyframes) {
			if (!keyframe.getAsJsonObject().has("type")) {
				throw new IllegalArgumentException("Action effect " + id + " has a keyframe without a type: " + keyframe);
			}
		}
		return new ActionEffectTimeline(keyframes);
	}

	/** Loads the top copy of every file, then tells the subscribers. */
	public void reload(class_3300 manager) throws IOException {
		actionEffects.clear();
		for (class_2960 file : manager.list("action_effects")) {
			String name = file.path().substring(file.path().lastIndexOf('/') + 1).replaceFirst("\\.json$", "");
			class_2960 id = class_2960.method_60655(file.namespace(), name);
			try (Reader reader = new InputStreamReader(manager.method_14489(file).getLast().method_14482(), StandardCharsets.UTF_8)) {
				actionEffects.put(id, parse(reader, id));
			}
		}
		observable.emit(this);
	}
}
