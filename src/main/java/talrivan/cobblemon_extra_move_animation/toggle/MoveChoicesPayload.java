/*
 * Moves a list of move names across the network, with CODEC encoding the list as a collection of
 * strings and rebuilding the record through its constructor.
 */
package talrivan.cobblemon_extra_move_animation.toggle;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Which moves are playing Cobblemon's own animation, sent to clients. */
public record MoveChoicesPayload(List<String> cobblemonMoves) implements class_8710 {
	public static final class_8710.class_9154<MoveChoicesPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("cobblemon_extra_move_animation", "move_choices"));
	/**
	 * Encoding takes the list through the cobblemonMoves accessor, and decoding hands the decoded
	 * list straight to the record constructor.
	 */
	public static final class_9139<class_9129, MoveChoicesPayload> CODEC = class_9139.method_56434(
		class_9135.field_48554.method_56433(class_9135.method_56363()),
		MoveChoicesPayload::cobblemonMoves,
		MoveChoicesPayload::new
	);

	@Override
	public class_8710.class_9154<MoveChoicesPayload> method_56479() {
		return ID;
	}
}
