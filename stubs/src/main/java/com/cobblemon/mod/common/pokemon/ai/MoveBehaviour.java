// Stand-in for Cobblemon's moving behaviour: whether a form walks and whether it flies.
package com.cobblemon.mod.common.pokemon.ai;

public class MoveBehaviour {
	private final Walk walk;
	private final Fly fly;

	public MoveBehaviour(boolean canWalk, boolean canFly) {
		walk = new Walk(canWalk);
		fly = new Fly(canFly);
	}

	public Walk getWalk() {
		return walk;
	}

	public Fly getFly() {
		return fly;
	}

	public record Walk(boolean canWalk) {
		public boolean getCanWalk() {
			return canWalk;
		}
	}

	public record Fly(boolean canFly) {
		public boolean getCanFly() {
			return canFly;
		}
	}
}
