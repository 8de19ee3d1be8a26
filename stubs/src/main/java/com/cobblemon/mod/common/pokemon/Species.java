// Stand-in for Cobblemon's species: its id, its standard form, and the forms its aspects call for.
package com.cobblemon.mod.common.pokemon;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.class_2960;

public class Species {
	private final class_2960 id;
	private final FormData standard;
	/** Forms by the aspect that calls for them. */
	public final Map<String, FormData> forms = new HashMap<>();

	public Species(class_2960 id, FormData standard) {
		this.id = id;
		this.standard = standard;
	}

	public class_2960 getResourceIdentifier() {
		return id;
	}

	public FormData getForm(Set<String> aspects) {
		return aspects.stream().map(forms::get).filter(Objects::nonNull).findFirst().orElse(standard);
	}
}
