/*
 * Carries a tint request for one entity (its colour, a flash value and four timing spans) under an
 * ID whose path comes from ModelTint.FUNCTION, and CODEC turns it to and from bytes.
 */
package talrivan.cobblemon_extra_move_animation.tint;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ModelTintPayload(int entityId, int color, float flash, float delay, float rise, float hold, float fall) implements class_8710 {
	public static final class_8710.class_9154<ModelTintPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cobblemon_extra_move_animation", ModelTint.FUNCTION));
	public static final class_9139<class_9129, ModelTintPayload> CODEC = class_9139.method_56438(
		(payload, buf) -> {
			// Fields are written in exactly the order the decoder reads them, entity id then
			// colour then five floats, so reordering either side corrupts the payload.
			buf.method_10804(payload.entityId);
			buf.method_53002(payload.color);
			buf.method_52941(payload.flash);
			buf.method_52941(payload.delay);
			buf.method_52941(payload.rise);
			buf.method_52941(payload.hold);
			buf.method_52941(payload.fall);
		},
		buf -> new ModelTintPayload(buf.method_10816(), buf.readInt(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat())
	);

	@Override
	public class_8710.class_9154<ModelTintPayload> method_56479() {
		return ID;
	}

	/** Total duration of the tint: delay plus rise, hold and fall. */
	public float end() {
		// For example, delay 2, rise 1, hold 3 and fall 1 give an end of 7.
		return delay + rise + hold + fall;
	}
}
