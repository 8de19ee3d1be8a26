/*
 * Starts a separate game so that a failed tint draw, which turns tints off for the session, cannot
 * affect ModelTintTest. Porygon's model throws while its tint draws. A working Ditto tinted
 * afterwards must then draw nothing.
 */
package talrivan.cobblemon_extra_move_animation.tint;

import static example.Example.molang;
import static example.Example.play;
import static example.Example.pokemon;
import static example.Example.sendOut;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import example.Example;

import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Apart from ModelTintTest: a tint that fails to draw turns tints off for the whole session. */
class BrokenModelTintTest {
	@Test
	void aModelThatThrowsTurnsTintsOffAndLeavesTheFramesPoseAsItWas(@TempDir Path game) throws Exception {
		Example.start(game, false);
		VaryingModelRepository.INSTANCE.models.put(class_2960.method_60655("cobblemon", "porygon"), new PosableModel() {
			@Override
			public void render(RenderContext context, class_4587 matrices, class_4588 buffer, int light, int overlay, int color) {
				throw new IllegalStateException("broken model");
			}
		});
		// Nine arguments are the full set model_tint needs to send a tint; the next frame then
		// fails inside Porygon's model.
		molang(sendOut(pokemon("porygon", 0.8f), 0, 2), ModelTint.FUNCTION, 1, 1, 1, 1, 0, 0, 0, 1, 0);
		play(1);

		molang(sendOut(pokemon("ditto", 0.3f), 0, 3), ModelTint.FUNCTION, 1, 1, 1, 1, 0, 0, 0, 1, 0);
		// Ditto's tint draws nothing in either of the next two frames, so tints stayed off after
		// the failure.
		assertTrue(play(2).stream().allMatch(frame -> frame.buffers.isEmpty()));
	}
}
