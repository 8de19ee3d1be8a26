// Stand-in for Cobblemon's render context: values by key, for the model to read.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2960;

public class RenderContext {
	public static final Companion Companion = new Companion();

	private final Map<Key<?>, Object> values = new HashMap<>();

	/**
	 * Stores values only, and this stub has no way to read one back, unlike Cobblemon's, which
	 * offers request.
	 */
	public <T> void put(Key<T> key, T value) {
		values.put(key, value);
	}

	/**
	 * Only WORLD here, while Cobblemon also has GUI and other render states.
	 */
	public enum RenderState {
		WORLD
	}

	public record Key<T>(String name) {
	}

	public static final class Companion {
		private final Key<RenderState> renderState = new Key<>("render_state");
		private final Key<class_2960> species = new Key<>("species");
		private final Key<Set<String>> aspects = new Key<>("aspects");
		private final Key<class_2960> texture = new Key<>("texture");
		private final Key<Float> scale = new Key<>("scale");
		private final Key<PosableState> posableState = new Key<>("posable_state");
		private final Key<Boolean> doQuirks = new Key<>("do_quirks");
		private final Key<class_1297> entity = new Key<>("entity");

		public Key<RenderState> getRENDER_STATE() {
			return renderState;
		}

		public Key<class_2960> getSPECIES() {
			return species;
		}

		public Key<Set<String>> getASPECTS() {
			return aspects;
		}

		public Key<class_2960> getTEXTURE() {
			return texture;
		}

		public Key<Float> getSCALE() {
			return scale;
		}

		public Key<PosableState> getPOSABLE_STATE() {
			return posableState;
		}

		public Key<Boolean> getDO_QUIRKS() {
			return doQuirks;
		}

		public Key<class_1297> getENTITY() {
			return entity;
		}
	}
}
