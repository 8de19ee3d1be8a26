// Stand-in for Cobblemon's particle handler: records each effect spawned, and where.
package com.cobblemon.mod.common.client.net.effect;

import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

public final class SpawnSnowstormParticleHandler {
	public static final SpawnSnowstormParticleHandler INSTANCE = new SpawnSnowstormParticleHandler();

	public final List<SpawnSnowstormParticlePacket> spawned = new ArrayList<>();

	/**
	 * Only records it, where Cobblemon's handler spawns the effect.
	 */
	public void handle(SpawnSnowstormParticlePacket packet, class_310 client) {
		spawned.add(packet);
	}
}
