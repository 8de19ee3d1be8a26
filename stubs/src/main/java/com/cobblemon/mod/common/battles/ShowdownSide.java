// Stand-in for Cobblemon's Showdown side: its Pokémon in party order.
package com.cobblemon.mod.common.battles;

import java.util.List;

public record ShowdownSide(List<ShowdownPokemon> pokemon) {
	public List<ShowdownPokemon> getPokemon() {
		return pokemon;
	}
}
