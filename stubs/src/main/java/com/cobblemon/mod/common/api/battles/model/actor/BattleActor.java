// Stand-in for Cobblemon's battle actor: its side's Pokémon, and the request it has yet to answer.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

public class BattleActor {
	private final List<BattlePokemon> pokemonList;
	public ShowdownActionRequest request;

	public BattleActor(List<Pokemon> party) {
		pokemonList = party.stream().map(pokemon -> new BattlePokemon(pokemon, this)).toList();
	}

	public List<BattlePokemon> getPokemonList() {
		return pokemonList;
	}

	public ShowdownActionRequest getRequest() {
		return request;
	}
}
