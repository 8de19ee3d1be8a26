/*
 * Fabric client entrypoint that calls register on the Beat Up, model tint and move toggle client
 * classes, in the same order as the common entrypoint.
 */
package talrivan.cobblemon_extra_move_animation.client;

import talrivan.cobblemon_extra_move_animation.client.beatup.BeatUpClient;
import talrivan.cobblemon_extra_move_animation.client.tint.ModelTintClient;
import talrivan.cobblemon_extra_move_animation.client.toggle.MoveTogglesClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The annotation marks this class as client-only, so dedicated servers never load it.
 */
@Environment(EnvType.CLIENT)
public class Cobblemon_extra_move_animationClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		BeatUpClient.register();
		ModelTintClient.register();
		MoveTogglesClient.register();
	}
}
