/*
 * Fabric common entrypoint: on mod initialization it calls register on BeatUpAfterimages,
 * ModelTint and MoveToggles, in that order.
 */
package talrivan.cobblemon_extra_move_animation;

import talrivan.cobblemon_extra_move_animation.beatup.BeatUpAfterimages;
import talrivan.cobblemon_extra_move_animation.tint.ModelTint;
import talrivan.cobblemon_extra_move_animation.toggle.MoveToggles;

import net.fabricmc.api.ModInitializer;

public class Cobblemon_extra_move_animation implements ModInitializer {
	@Override
	public void onInitialize() {
		BeatUpAfterimages.register();
		ModelTint.register();
		MoveToggles.register();
	}
}
