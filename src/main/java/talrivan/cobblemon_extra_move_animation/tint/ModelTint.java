package talrivan.cobblemon_extra_move_animation.tint;

import talrivan.cobblemon_extra_move_animation.molang.PokemonEntityFunctions;

import com.bedrockk.molang.runtime.MoParams;
import com.bedrockk.molang.runtime.value.DoubleValue;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wires the {@code model_tint(r, g, b, a, flash, delay, rise, hold, fall)} MoLang function on
 * Pokémon entities. When evaluated on the server it sends the tint to nearby players that can
 * receive it.
 */
public final class ModelTint {
	public static final String FUNCTION = "model_tint";

	private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");
	private static final double RANGE = 200;
	private static final float MAX_SECONDS = 5;
	private static boolean warned;

	private ModelTint() {
	}

	public static void register() {
		PayloadTypeRegistry.playS2C().register(ModelTintPayload.ID, ModelTintPayload.CODEC);
		try {
			PokemonEntityFunctions.add(FUNCTION, ModelTint::run);
		} catch (Throwable error) {
			LOGGER.warn("Couldn't hook into Cobblemon's MoLang functions; moves will play without model tints", error);
		}
	}

	/**
	 * Only acts in a server world: a tint evaluated somewhere it can't be sent, or with too few
	 * arguments, is skipped rather than erroring.
	 */
	private static Object run(PokemonEntity entity, MoParams params) {
		try {
			if (!(entity.method_37908() instanceof class_3218 world)) return DoubleValue.ZERO;
			if (params.getParams().size() < 9) return DoubleValue.ZERO;

			int color = channel(params, 3) << 24
				| channel(params, 0) << 16
				| channel(params, 1) << 8
				| channel(params, 2);
			ModelTintPayload payload = new ModelTintPayload(entity.method_5628(), color, class_3532.method_15363((float) params.getDouble(4), -1f, 1f),
				seconds(params, 5), seconds(params, 6), seconds(params, 7), seconds(params, 8));

			for (class_3222 player : world.method_18456()) {
				if (player.method_5858(entity) <= RANGE * RANGE && ServerPlayNetworking.canSend(player, ModelTintPayload.ID)) {
					ServerPlayNetworking.send(player, payload);
				}
			}
			return DoubleValue.ONE;
		} catch (Throwable error) {
			if (!warned) {
				warned = true;
				LOGGER.warn("A model tint failed; the move plays without it", error);
			}
			return DoubleValue.ZERO;
		}
	}

	private static float unit(MoParams params, int index) {
		return class_3532.method_15363((float) params.getDouble(index), 0, 1);
	}

	private static int channel(MoParams params, int index) {
		return Math.round(unit(params, index) * 255);
	}

	private static float seconds(MoParams params, int index) {
		return class_3532.method_15363((float) params.getDouble(index), 0, MAX_SECONDS);
	}
}
