// Stand-in for Cobblemon's Pokémon entity: its Pokémon, its battle and its model state, sized by its form.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.client.entity.PokemonClientDelegate;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;

import net.minecraft.class_1309;

public class PokemonEntity extends class_1309 {
	private final Pokemon pokemon;
	private final PokemonClientDelegate delegate = new PokemonClientDelegate();
	public PokemonBattle battle;

	public PokemonEntity(Pokemon pokemon) {
		this.pokemon = pokemon;
		pokemon.entity = this;
		FormData form = pokemon.getForm();
		width = form.getHitbox().comp_2185() * form.getBaseScale();
		height = form.getHitbox().comp_2186() * form.getBaseScale();
		delegate.setCurrentAspects(pokemon.getAspects());
	}

	public Pokemon getPokemon() {
		return pokemon;
	}

	public Species getExposedSpecies() {
		return pokemon.getSpecies();
	}

	public Set<String> getAspects() {
		return pokemon.getAspects();
	}

	public PokemonBattle getBattle() {
		return battle;
	}

	public PokemonClientDelegate getDelegate() {
		return delegate;
	}
}
