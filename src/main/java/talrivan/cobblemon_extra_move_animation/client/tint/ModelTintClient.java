/*
 * Shows server-sent tints over a Pokémon's own model. Each payload that arrives becomes a Tint
 * tied to the client world current at that moment. Every client tick raises each tint's tick count
 * and drops tints whose world has changed or whose time has passed the payload's end. After
 * entities are drawn, each live tint is drawn through one shared ModelOverlay, with its colour's
 * alpha scaled by the envelope in Tint.strength. TINTS is shared by the receiver, the tick and
 * render handlers and the disconnect handler.
 */
package talrivan.cobblemon_extra_move_animation.client.tint;

import talrivan.cobblemon_extra_move_animation.client.render.ModelOverlay;
import talrivan.cobblemon_extra_move_animation.tint.ModelTintPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws tints sent by the server on top of a Pokémon's own model ({@link ModelOverlay}).
 *
 * <p>The alpha follows a delay, rise, hold and fall envelope rather than snapping on.
 *
 * <p>Everything here touches Cobblemon's per-frame render path, so if drawing ever throws,
 * tints are switched off for the session.
 */
@Environment(EnvType.CLIENT)
public final class ModelTintClient {

    private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");

    /** Overlay texture rows used for a red flash and for a white flash. */
    private static final int RED_ROW = 3;
    private static final int WHITE_ROW = 10;

    /**
     * Tints in arrival order. Two payloads for one entity both stay in the list, and both are
     * drawn.
     */
    private static final List<Tint> TINTS = new ArrayList<>();
    private static final ModelOverlay OVERLAY = new ModelOverlay();

    /**
     * Set only by the catch in render and never cleared here, so after one failure start ignores
     * every later payload.
     */
    private static boolean disabled;

    private ModelTintClient() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ModelTintPayload.ID, (payload, context) ->
                start(context.client(), payload));

        ClientTickEvents.END_CLIENT_TICK.register(ModelTintClient::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(ModelTintClient::render);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> TINTS.clear());
    }

    private static void start(class_310 client, ModelTintPayload payload) {
        if (disabled || client.field_1687 == null) {
            return;
        }
        // The world is captured here so that tick can tell when it no longer matches the client's.
        TINTS.add(new Tint(client.field_1687, payload));
    }

    private static void tick(class_310 client) {
        if (TINTS.isEmpty() || client.method_1493()) {
            return;
        }
        TINTS.removeIf(tint -> {
            // The client's world has changed since this tint started, so the entity id may belong
            // to another world; drop the tint.
            if (client.field_1687 != tint.world) {
                return true;
            }
            tint.ticks++;
            // Ticks become seconds at 20 per second. With end 1.5 the tint survives ticks 30 (1.5
            // is not greater) and is removed at 31 (1.55).
            return tint.ticks / 20.0f > tint.payload.end();
        });
    }

    private static void render(WorldRenderContext context) {
        class_4597 consumers = context.consumers();
        if (TINTS.isEmpty() || consumers == null) {
            return;
        }
        try {
            // The partial tick lets the envelope move between whole ticks, so alpha changes every
            // frame rather than in 20 steps a second.
            float tickDelta = context.tickCounter().method_60637(false);
            class_243 camera = context.camera().method_19326();
            for (Tint tint : TINTS) {
                // Seconds since arrival; with ticks 10 and tickDelta 0.5 this is 10.5 / 20 =
                // 0.525.
                float strength = tint.strength((tint.ticks + tickDelta) / 20.0f);
                class_1297 entity = tint.world.method_8469(tint.payload.entityId());
                // Skipped while the strength is zero (before the delay or after the fall), when
                // the id no longer resolves, or when method_5767 is true.
                if (strength <= 0f || entity == null || entity.method_5767()) {
                    continue;
                }
                int color = tint.payload.color();
                // The colour's top byte is its base alpha, scaled by the envelope: 0x80 at
                // strength 0.5 gives 128 / 255 * 0.5 ≈ 0.251.
                float alpha = (color >>> 24) / 255f * strength;
                float flash = tint.payload.flash();
                // A negative flash picks column 0 of the red row. Otherwise flash is scaled onto
                // columns 0 to 15 of the white row, so 0.5 rounds 7.5 up to 8.
                int overlay = flash < 0f
                        ? class_4608.method_23625(0, RED_ROW)
                        : class_4608.method_23625(Math.round(flash * 15f), WHITE_ROW);
                OVERLAY.render(
                        context.matrixStack(), consumers, camera, entity, tickDelta,
                        (int) (alpha * 0xff) << 24 | color & 0xffffff, overlay
                );
            }
        } catch (Throwable throwable) {
            // Clearing as well as disabling means nothing further is drawn for the rest of the
            // session.
            disabled = true;
            TINTS.clear();
            LOGGER.warn("Couldn't draw a model tint; tints are off for this session", throwable);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Tint {
        final class_638 world;
        final ModelTintPayload payload;
        /**
         * Whole ticks counted by tick; render adds the partial tick on top.
         */
        int ticks;

        Tint(class_638 world, ModelTintPayload payload) {
            this.world = world;
            this.payload = payload;
        }

        /**
         * Envelope in seconds. It is 0 until the delay, rises smoothly over rise, stays at 1 for
         * hold, then falls smoothly over fall. With delay 0.2 and rise 0.4, at 0.4 s since is 0.2
         * and smooth(0.5) = 0.5. A zero rise skips straight to the hold without dividing. A
         * non-positive fall returns 0 once the hold ends.
         */
        float strength(float seconds) {
            float since = seconds - payload.delay();
            if (since < 0f) {
                return 0f;
            }
            if (since < payload.rise()) {
                return smooth(since / payload.rise());
            }
            since -= payload.rise();
            if (since < payload.hold()) {
                return 1f;
            }
            since -= payload.hold();
            return payload.fall() <= 0f ? 0f : 1f - smooth(since / payload.fall());
        }

        /**
         * Smoothstep 3x² − 2x³ on x clamped to 0 to 1, so values past the fall end give exactly 0.
         * For x = 0.25: 0.0625 * 2.5 = 0.15625.
         */
        private static float smooth(float x) {
            x = class_3532.method_15363(x, 0f, 1f);
            return x * x * (3f - 2f * x);
        }
    }
}
