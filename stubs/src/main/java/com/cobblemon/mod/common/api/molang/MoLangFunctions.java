// Stand-in for Cobblemon's MoLang functions: those every Pokémon entity offers, and a call by name.
package com.cobblemon.mod.common.api.molang;

import com.bedrockk.molang.runtime.MoParams;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class MoLangFunctions {
	public static final MoLangFunctions INSTANCE = new MoLangFunctions();

	private final List<Function1<PokemonEntity, HashMap<String, Function<MoParams, Object>>>> pokemonEntityFunctions = new ArrayList<>();

	public List<Function1<PokemonEntity, HashMap<String, Function<MoParams, Object>>>> getPokemonEntityFunctions() {
		return pokemonEntityFunctions;
	}

	/** Evaluates {@code name} on {@code entity}, as a pack's MoLang does. */
	public Object call(PokemonEntity entity, String name, MoParams params) {
		for (var functions : pokemonEntityFunctions) {
			Function<MoParams, Object> function = functions.invoke(entity).get(name);
			if (function != null) return function.apply(params);
		}
		throw new IllegalArgumentException("No MoLang function " + name + " on a Pokémon entity");
	}
}
