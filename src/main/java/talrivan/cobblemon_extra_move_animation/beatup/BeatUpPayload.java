/*
 * Network payload that carries one Beat Up strike sequence from server to client: the user and
 * target entity ids, the number of hits, the first strike time, the spacing between strikes, and
 * the species and aspects of each teammate. Sending and receiving both go through the one stream
 * codec below.
 */
package talrivan.cobblemon_extra_move_animation.beatup;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Tells the client to raise Beat Up's teammate afterimages. Who struck, with
 * whose form, and on what timing all travel in one packet.
 */
public record BeatUpPayload(int userId, int targetId, int hits, float firstStrike, float interval,
                            List<Teammate> teammates) implements class_8710 {

    /**
     * Both sides must register the payload under this identifier,
     * "cobblemon_extra_move_animation:beat_up", or the packet cannot be matched to its codec.
     */
    public static final class_8710.class_9154<BeatUpPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon_extra_move_animation", "beat_up"));

    /**
     * Fields are written in record order and read back in the same order into the canonical
     * constructor, so reordering either side breaks decoding. The teammates list is bounded by
     * BeatUpAfterimages.MAX_STRIKES entries.
     */
    public static final class_9139<class_9129, BeatUpPayload> CODEC = class_9139.method_58025(
            class_9135.field_48550, BeatUpPayload::userId,
            class_9135.field_48550, BeatUpPayload::targetId,
            class_9135.field_48550, BeatUpPayload::hits,
            class_9135.field_48552, BeatUpPayload::firstStrike,
            class_9135.field_48552, BeatUpPayload::interval,
            Teammate.CODEC.method_56433(class_9135.method_58000(BeatUpAfterimages.MAX_STRIKES)), BeatUpPayload::teammates,
            BeatUpPayload::new);

    /**
     * The networking layer uses this id to pick the codec.
     */
    @Override
    public class_8710.class_9154<BeatUpPayload> method_56479() {
        return ID;
    }

    /** One teammate's species and aspects. */
    public record Teammate(class_2960 species, List<String> aspects) {
        /**
         * Encodes the species identifier and then its aspect strings. The aspect list has no size
         * bound here, unlike the outer teammates list.
         */
        static final class_9139<class_9129, Teammate> CODEC = class_9139.method_56435(
                class_2960.field_48267, Teammate::species,
                class_9135.field_48554.method_56433(class_9135.method_56363()), Teammate::aspects,
                Teammate::new);
    }
}
