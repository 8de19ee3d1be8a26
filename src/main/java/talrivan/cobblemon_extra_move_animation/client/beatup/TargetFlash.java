package talrivan.cobblemon_extra_move_animation.client.beatup;

import talrivan.cobblemon_extra_move_animation.client.render.ModelOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/**
 * Tints the foe through a {@link ModelOverlay} pass whose alpha follows the given strength.
 * Switched off for the session if drawing it ever throws.
 */
@Environment(EnvType.CLIENT)
final class TargetFlash {

    /** Alpha, red, green, blue at strength 1; the alpha is scaled by the strength. */
    private static final float[] SHADE = {0.78f, 0.08f, 0.03f, 0.14f};

    private static boolean broken;

    private final ModelOverlay overlay = new ModelOverlay();

    void render(
            class_4587 matrices, class_4597 consumers,
            class_243 camera, class_1297 target, float tickDelta, float strength
    ) {
        if (broken || strength <= 0f) {
            return;
        }
        try {
            int color = ModelOverlay.argb(SHADE[0] * Math.min(strength, 1f), SHADE[1], SHADE[2], SHADE[3]);
            overlay.render(matrices, consumers, camera, target, tickDelta, color, class_4608.field_21444);
        } catch (RuntimeException | LinkageError error) {
            broken = true;
            BeatUpClient.LOGGER.warn("Couldn't draw Beat Up's hit flash; it's off for this session", error);
        }
    }
}
