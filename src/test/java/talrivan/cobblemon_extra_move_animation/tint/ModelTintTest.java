/*
 * Tests the model_tint MoLang function. A call with nine numbers sends a clamped tint payload, and
 * fewer send nothing. The client then draws the model again in that colour, with an overlay value
 * and an alpha that rises and falls over time. The game starts once, and each test rejoins first.
 */
package talrivan.cobblemon_extra_move_animation.tint;

import static example.Example.CLIENT;
import static example.Example.molang;
import static example.Example.play;
import static example.Example.pokemon;
import static example.Example.sendOut;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bedrockk.molang.runtime.value.DoubleValue;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import example.Example;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTintTest {
	@BeforeAll
	static void start(@TempDir Path game) throws Exception {
		Example.start(game, false);
	}

	@BeforeEach
	void rejoin() {
		Example.rejoin();
	}

	@Test
	void nineArgumentsSendTheClampedTintAndFewerSendNothing() {
		PokemonEntity entity = sendOut(pokemon("ditto", 0.3f), 0, 2);
		// Eight arguments are one too few: the call answers zero and sends nothing.
		assertEquals(DoubleValue.ZERO, molang(entity, ModelTint.FUNCTION, 1, 0.5, 0, 1, 0.5, 0, 0.1, 0.2));
		assertTrue(CLIENT.received.isEmpty());

		assertEquals(DoubleValue.ONE, molang(entity, ModelTint.FUNCTION, 1, 0.5, 0, 2, -3, 0, 0.1, 0.2, 9));
		// Red 1, green 0.5, blue 0 and alpha 2 become 0xFFFF8000: 0.5 gives 0x80, and alpha above
		// 1 is held at 0xFF. The fifth argument, -3, is held at -1, and the last, 9, is held at 5.
		assertEquals(List.of(new ModelTintPayload(entity.method_5628(), 0xFFFF8000, -1, 0, 0.1f, 0.2f, 5)), CLIENT.received);
	}

	@Test
	void theClientDrawsTheTintOverTheModelInItsOverlayRowUntilItEnds() {
		PokemonEntity entity = sendOut(pokemon("ditto", 0.3f), 0, 2);
		molang(entity, ModelTint.FUNCTION, 0.2, 0.4, 0.6, 1, 0.5, 0, 0, 0.2, 0);
		List<class_4588.Vertex> drawn = drawn(play(5));
		// Three vertices over these five ticks and none in the two after, so the tint ended within
		// the five ticks.
		assertEquals(3, drawn.size());
		// 0.2, 0.4 and 0.6 of 255 give 0x33, 0x66 and 0x99, at full alpha.
		assertEquals(0xFF336699, drawn.getFirst().color());
		assertEquals(class_4608.method_23625(8, 10), drawn.getFirst().overlay());
		assertTrue(drawn(play(2)).isEmpty());

		molang(entity, ModelTint.FUNCTION, 1, 0, 0, 1, -0.5, 0, 0, 1, 0);
		// With a fifth argument of -0.5 instead of 0.5, the overlay becomes method_23625(0, 3).
		assertEquals(class_4608.method_23625(0, 3), drawn(play(1)).getFirst().overlay());
		entity.invisible = true;
		// An invisible entity draws no tint.
		assertTrue(drawn(play(1)).isEmpty());
	}

	@Test
	void theAlphaWaitsRisesHoldsAndFalls() {
		PokemonEntity entity = sendOut(pokemon("ditto", 0.3f), 0, 2);
		molang(entity, ModelTint.FUNCTION, 1, 1, 1, 0.8, 0, 0.1, 0.2, 0.3, 0.2);
		List<Integer> alphas = play(18).stream().map(frame -> drawn(List.of(frame)).stream().map(vertex -> vertex.color() >>> 24).findFirst().orElse(0)).toList();
		// The peak, 204, is 0.8 of 255. After one zero frame, alpha rises over four frames (8, 64,
		// 139, 195), holds for six, and falls back the same way.
		assertEquals(List.of(0, 8, 64, 139, 195, 204, 204, 204, 204, 204, 204, 195, 139, 64, 8, 0, 0, 0), alphas);
	}

	private static List<class_4588.Vertex> drawn(List<class_4597> frames) {
		return frames.stream().flatMap(frame -> frame.buffers.values().stream()).flatMap(buffer -> buffer.vertices.stream()).toList();
	}
}
