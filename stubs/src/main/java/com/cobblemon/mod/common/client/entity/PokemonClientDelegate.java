// Stand-in for Cobblemon's client side of a Pokémon entity: its model state.
package com.cobblemon.mod.common.client.entity;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

public class PokemonClientDelegate extends PosableState {
}
