// Stand-in for Cobblemon's model repository: one model per species, and a texture named after it.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class VaryingModelRepository {
	public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

	public final Map<class_2960, PosableModel> models = new HashMap<>();

	public PosableModel getPoser(class_2960 species, PosableState state) {
		return models.computeIfAbsent(species, unused -> new PosableModel());
	}

	/**
	 * Ignores state, where Cobblemon picks the texture by the state's aspects.
	 */
	public class_2960 getTexture(class_2960 species, PosableState state) {
		return class_2960.method_60655(species.namespace(), "textures/pokemon/" + species.path() + ".png");
	}
}
