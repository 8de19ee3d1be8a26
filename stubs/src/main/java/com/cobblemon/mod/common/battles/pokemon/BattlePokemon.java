// Stand-in for Cobblemon's battle Pokémon: a Pokémon as one actor fields it.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class BattlePokemon {
	private final Pokemon pokemon;
	private final BattleActor actor;

	public BattlePokemon(Pokemon pokemon, BattleActor actor) {
		this.pokemon = pokemon;
		this.actor = actor;
	}

	public PokemonEntity getEntity() {
		return pokemon.entity;
	}

	public UUID getUuid() {
		return pokemon.getUuid();
	}

	public int getHealth() {
		return pokemon.health;
	}

	public Pokemon getEffectedPokemon() {
		return pokemon;
	}

	public BattleActor getActor() {
		return actor;
	}
}
