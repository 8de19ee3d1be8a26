// Stand-in for Cobblemon's Showdown Pokémon.
package com.cobblemon.mod.common.battles;

import java.util.UUID;

public record ShowdownPokemon(UUID uuid) {
	public UUID getUuid() {
		return uuid;
	}
}
