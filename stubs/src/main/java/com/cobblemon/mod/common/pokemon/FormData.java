// Stand-in for Cobblemon's form: its scale, hitbox and how it moves.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.pokemon.ai.MoveBehaviour;

import net.minecraft.class_4048;

public class FormData {
	private final float baseScale;
	private final class_4048 hitbox;
	private final Behaviour behaviour;

	public FormData(float baseScale, class_4048 hitbox, MoveBehaviour moving) {
		this.baseScale = baseScale;
		this.hitbox = hitbox;
		this.behaviour = new Behaviour(moving);
	}

	public float getBaseScale() {
		return baseScale;
	}

	public class_4048 getHitbox() {
		return hitbox;
	}

	public Behaviour getBehaviour() {
		return behaviour;
	}

	public record Behaviour(MoveBehaviour moving) {
		public MoveBehaviour getMoving() {
			return moving;
		}
	}
}
