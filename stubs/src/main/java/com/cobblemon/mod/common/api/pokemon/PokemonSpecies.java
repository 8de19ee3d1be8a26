// Stand-in for Cobblemon's species registry.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class PokemonSpecies {
	private static final Map<class_2960, Species> SPECIES = new HashMap<>();

	public static Species register(Species species) {
		SPECIES.put(species.getResourceIdentifier(), species);
		return species;
	}

	public static Species getByIdentifier(class_2960 id) {
		return SPECIES.get(id);
	}
}
