// Stand-in for Cobblemon's pending Showdown request.
package com.cobblemon.mod.common.battles;

public record ShowdownActionRequest(ShowdownSide side) {
	public ShowdownSide getSide() {
		return side;
	}
}
