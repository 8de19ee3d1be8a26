package talrivan.cobblemon_extra_move_animation.molang;

import com.bedrockk.molang.runtime.MoParams;
import com.cobblemon.mod.common.api.molang.MoLangFunctions;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

/**
 * Registers a MoLang function on Cobblemon's {@code PokemonEntity} query object. Cobblemon exposes
 * that registry in two different shapes, so each call picks the variant matching whichever class
 * is actually present.
 */
public final class PokemonEntityFunctions {
	private PokemonEntityFunctions() {
	}

	@SuppressWarnings("unchecked")
	public static void add(String name, BiFunction<PokemonEntity, MoParams, Object> function) throws ReflectiveOperationException {
		Class<?> modern = null;
		try {
			modern = Class.forName("com.cobblemon.mod.common.api.molang.function.PokemonEntityMoLangFunctions");
		} catch (ClassNotFoundException ignored) {
			// Older Cobblemon: fall back to MoLangFunctions below.
		}

		if (modern != null) {
			Object instance = modern.getField("INSTANCE").get(null);
			Method getCustom = modern.getMethod("getCustom");
			List<Function1<PokemonEntity, Map<String, Function1<MoParams, Object>>>> custom =
				(List<Function1<PokemonEntity, Map<String, Function1<MoParams, Object>>>>) getCustom.invoke(instance);
			custom.add(entity -> Map.of(name, params -> function.apply(entity, params)));
			return;
		}

		MoLangFunctions.INSTANCE.getPokemonEntityFunctions().add(entity -> {
			HashMap<String, Function<MoParams, Object>> map = new HashMap<>();
			map.put(name, params -> function.apply(entity, params));
			return map;
		});
	}
}
