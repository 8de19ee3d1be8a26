// Stand-in for Cobblemon's Pokémon: species, aspects, health, status and the entity it is sent out as.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Set;
import java.util.UUID;

public class Pokemon {
	private final UUID uuid = UUID.randomUUID();
	private final Species species;
	private final Set<String> aspects;
	public int health = 20;
	/** Null when healthy. */
	public String status;
	public PokemonEntity entity;

	public Pokemon(Species species, Set<String> aspects) {
		this.species = species;
		this.aspects = aspects;
	}

	public UUID getUuid() {
		return uuid;
	}

	public Species getSpecies() {
		return species;
	}

	public FormData getForm() {
		return species.getForm(aspects);
	}

	public Set<String> getAspects() {
		return aspects;
	}

	public String getStatus() {
		return status;
	}
}
