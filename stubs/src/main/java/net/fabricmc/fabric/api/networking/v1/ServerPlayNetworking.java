// Stand-in for Fabric API's server networking: a payload is written with its codec and read back out on the player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
		return player.client != null && ClientPlayNetworking.receives(id);
	}

	public static void send(class_3222 player, class_8710 payload) {
		class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
		class_9129 buf = new class_9129();
		codec.encode(buf, payload);
		ClientPlayNetworking.receive(player.client, codec.decode(buf));
	}
}
