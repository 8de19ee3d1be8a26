/*
 * Wires the Beat Up client effect into Fabric events and owns the list of sequences currently
 * playing. A received payload starts a sequence, each client tick advances and prunes the list,
 * each world render after entities draws every sequence, and a disconnect drops them all. A
 * throwable in any of the three paths goes to fail, which sets a flag that stops new sequences
 * from starting and empties the list.
 */
package talrivan.cobblemon_extra_move_animation.client.beatup;

import talrivan.cobblemon_extra_move_animation.beatup.BeatUpPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_4597;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client half of Beat Up: plays the teammate afterimages and the target flash for each
 * received payload. Every entry point is individually guarded: an error in this layer
 * logs a warning and turns the effect off for the session.
 */
@Environment(EnvType.CLIENT)
public final class BeatUpClient {

    static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");

    /** Sequences currently playing. */
    private static final List<BeatUpSequence> SEQUENCES = new ArrayList<>();
    /**
     * Set only by fail; nothing in this class sets it back to false.
     */
    private static boolean disabled;

    private BeatUpClient() {
    }

    /**
     * Nothing here runs until this has been called.
     */
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(BeatUpPayload.ID,
                (payload, context) -> start(context.client(), payload));
        ClientTickEvents.END_CLIENT_TICK.register(BeatUpClient::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(BeatUpClient::render);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> SEQUENCES.clear());
    }

    private static void start(class_310 client, BeatUpPayload payload) {
        // The empty-teammates check also keeps BeatUpSequence's constructor away from an empty
        // list, where it would read the last afterimage.
        if (disabled || client.field_1687 == null || payload.teammates().isEmpty()) {
            return;
        }
        try {
            SEQUENCES.add(new BeatUpSequence(client.field_1687, payload));
        } catch (Throwable t) {
            fail(t);
        }
    }

    private static void tick(class_310 client) {
        // Sequences count ticks for their time, so pausing the client freezes them.
        if (SEQUENCES.isEmpty() || client.method_1493()) {
            return;
        }
        try {
            // A sequence's tick returns false when it finishes or its world changes, and removeIf
            // drops it here.
            SEQUENCES.removeIf(sequence -> !sequence.tick(client));
        } catch (Throwable t) {
            fail(t);
        }
    }

    private static void render(WorldRenderContext context) {
        class_4597 consumers = context.consumers();
        if (SEQUENCES.isEmpty() || consumers == null) {
            return;
        }
        try {
            // Fraction of the current tick, which sequences add to their tick count for smooth
            // per-frame time.
            float frame = context.tickCounter().method_60637(false);
            for (BeatUpSequence sequence : SEQUENCES) {
                sequence.render(context.matrixStack(), consumers, context.camera().method_19326(), frame);
            }
        } catch (Throwable t) {
            fail(t);
        }
    }

    private static void fail(Throwable t) {
        disabled = true;
        SEQUENCES.clear();
        LOGGER.warn("Beat Up's teammate afterimages ran into an error and are off for this session", t);
    }
}
