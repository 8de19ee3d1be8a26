/*
 * Starts a game in a temporary folder and checks what the mod's entry points left behind. The mod
 * is found and one data-generation pack exists. Each of three server-to-client payloads has a
 * codec and a client receiver. Both MoLang functions answer on a Pokémon just sent out, and
 * exactly one reload listener is registered.
 */
package talrivan.cobblemon_extra_move_animation;

import static example.Example.molang;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talrivan.cobblemon_extra_move_animation.beatup.BeatUpPayload;
import talrivan.cobblemon_extra_move_animation.tint.ModelTintPayload;
import talrivan.cobblemon_extra_move_animation.toggle.MoveChoicesPayload;

import com.bedrockk.molang.runtime.value.DoubleValue;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import example.Example;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3264;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@Test
	void theHostFindsTheModAndRunsItsEntryPoints(@TempDir Path game) throws Exception {
		Example.start(game, true);

		assertTrue(FabricLoader.getInstance().getModContainer("cobblemon_extra_move_animation").isPresent());
		assertEquals(1, FabricLoader.getInstance().dataGenerator.packs.size());
		for (var id : List.of(BeatUpPayload.ID, ModelTintPayload.ID, MoveChoicesPayload.ID)) {
			// The id doubles as the failure message, so a failing assertion names the payload it
			// was checking.
			assertNotNull(PayloadTypeRegistry.playS2C().codec(id), id.toString());
			assertTrue(ClientPlayNetworking.receives(id), id.toString());
		}
		PokemonEntity entity = Example.sendOut(Example.pokemon("eevee", 0.5f), 0, 0);
		// One means the call ran for a server-world entity; BeatUpTest shows that an entity in the
		// client world gets zero instead.
		assertEquals(DoubleValue.ONE, molang(entity, "beat_up_afterimages"));
		// Zero is what model_tint returns with fewer than nine arguments, so this only shows that
		// the name is bound.
		assertEquals(DoubleValue.ZERO, molang(entity, "model_tint"));
		assertEquals(List.of(class_2960.method_60655("cobblemon_extra_move_animation", "move_toggles")),
			ResourceManagerHelper.get(class_3264.field_14190).listeners.stream().map(IdentifiableResourceReloadListener::getFabricId).toList());
	}
}
