/*
 * Builds and animates one tinted copy of a teammate's model during a Beat Up cast. The constructor
 * resolves the species form once into a clamped scale, height, footprint radius and moving pose.
 * After that, the owning sequence calls tick each client tick to fire one-shot particles and the
 * dash sound, and calls render each frame to pose and draw the model. Both subtract appear from
 * the sequence's elapsed seconds, so the timeline constants are local to this afterimage. Both
 * also take their position from place, which rebuilds the whole path for a given age instead of
 * storing motion.
 */
package talrivan.cobblemon_extra_move_animation.client.beatup;

import talrivan.cobblemon_extra_move_animation.beatup.BeatUpPayload;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.net.effect.SpawnSnowstormParticleHandler;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.net.messages.client.effect.SpawnSnowstormParticlePacket;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.ai.MoveBehaviour;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;
import net.minecraft.class_7833;

/**
 * One teammate of the swarm: a tinted copy of the teammate's model, with a short,
 * faded echo of itself trailing behind, that dashes to the target, swings, and
 * dissolves into particles. The leader dashes from the user; the others start
 * beside the user and approach along their own lanes. Rendered size is clamped
 * so that very large Pokémon are scaled down and very small ones scaled up.
 */
@Environment(EnvType.CLIENT)
final class Afterimage {

    /** Timeline, in seconds after the afterimage appears. */
    static final float ARRIVE = 0.24f;      // reaching the target
    static final float CONTACT = 0.28f;     // impact
    static final float FADE = 0.32f;        // dissolve starts
    static final float MATERIALIZE = 0.06f;   // fully materialized
    /**
     * Outside local ages 0 to GONE, tick and render both return at once, so nothing of this
     * afterimage exists before appear or after appear + GONE.
     */
    static final float GONE = 0.48f;          // fully gone

    /**
     * Falls between MATERIALIZE and ARRIVE, so the species' physical animation starts mid-dash
     * with about 0.11 s before CONTACT.
     */
    private static final float SPECIES_ATTACK = 0.17f;  // physical animation fires

    /** Approach lanes, in degrees off the line to the target. */
    private static final float[] APPROACH = {0f, 38f, -38f, 16f, -58f, 58f};

    /** Rendered height bounds: taller forms are scaled down, shorter ones scaled up. */
    private static final float MAX_HEIGHT = 2.2f;
    /**
     * With MAX_HEIGHT, these bounds set heightScale in the constructor, which multiplies scale,
     * height and radius alike.
     */
    private static final float MIN_HEIGHT = 0.70f;

    /** Largest upscale for small Pokémon. */
    private static final float MAX_GROWTH = 1.8f;

    /** Motion echo: lagged copies, dimmer the older they are. */
    private static final float[] ECHO_LAG = {0.020f, 0.040f, 0.060f};
    /**
     * Paired with ECHO_LAG by index: the copy lagging 0.020 s is drawn at 0.30 opacity and the one
     * lagging 0.060 s at 0.09.
     */
    private static final float[] ECHO_ALPHA = {0.30f, 0.18f, 0.09f};

    /** Tints: { alpha, r, g, b }. */
    private static final float[] BODY = {0.86f, 0.16f, 0.09f, 0.36f};
    /**
     * draw multiplies each component by 255 and packs them as ARGB; ECHO's alpha of 1.00 leaves
     * echo opacity to ECHO_ALPHA and the fade weight.
     */
    private static final float[] ECHO = {1.00f, 0.32f, 0.18f, 0.70f};

    private static final class_2960 SUMMON = class_2960.method_60655("cobblemon", "beatup_summon");
    private static final class_2960 SUMMON_RING = class_2960.method_60655("cobblemon", "beatup_summonring");
    private static final class_2960 TRAIL = class_2960.method_60655("cobblemon", "beatup_trail");
    private static final class_2960 DISSOLVE = class_2960.method_60655("cobblemon", "beatup_dissolve");
    private static final class_2960 DISSOLVE_SPARKS = class_2960.method_60655("cobblemon", "beatup_dissolvesparks");
    private static final class_3414 DASH_SOUND = class_3414.method_47908(class_2960.method_60655("cobblemon", "move.beatup.dash"));

    /**
     * Species whose model threw while rendering, shared by every afterimage and only added to
     * here; once a species is listed, later afterimages of it skip drawing but still spawn
     * particles and play the sound.
     */
    private static final Set<class_2960> BROKEN_SPECIES = new HashSet<>();

    /** Seconds into the sequence at which this afterimage appears. */
    final float appear;

    private final class_2960 species;
    private final Set<String> aspects;
    private final int index;
    private final boolean whiff;

    /** Rendering numbers resolved from the teammate's form. */
    private final float baseScale;
    private final float scale;
    private final float height;
    private final float radius;
    private final PoseType movingPose;

    /** Pose and animation state of this afterimage alone. */
    private final FloatingState state = new FloatingState();
    /**
     * One context and one FloatingState per afterimage, refilled every frame, so two teammates of
     * the same species never share pose or animation time.
     */
    private final RenderContext context = new RenderContext();
    /**
     * One-shot latches: tick sets summoned and dissolved, and pose (reached only through render)
     * sets moving and attacked, so each effect fires on the first call past its time.
     */
    private boolean summoned;
    private boolean moving;
    private boolean attacked;
    private boolean dissolved;

    /**
     * When the species or its form can't be resolved, this falls back to base scale 1, height 1
     * and width 0.8; height is floored at 0.05 so the MIN_HEIGHT division stays finite.
     */
    Afterimage(BeatUpPayload.Teammate teammate, int index, float appear, boolean whiff) {
        this.species = teammate.species();
        this.aspects = Set.copyOf(teammate.aspects());
        this.index = index;
        this.appear = appear;
        this.whiff = whiff;

        Species speciesData = PokemonSpecies.getByIdentifier(species);
        FormData form = speciesData == null ? null : speciesData.getForm(aspects);
        float base = form == null ? 1f : form.getBaseScale();
        class_4048 hitbox = form == null ? null : form.getHitbox();
        float fullHeight = Math.max(hitbox == null ? 1f : hitbox.comp_2186() * base, 0.05f);
        float fullWidth = hitbox == null ? 0.8f : hitbox.comp_2185() * base;

        // Readability clamps: small Pokémon are grown to a legible floor; huge forms are shrunk.
        float heightScale = fullHeight > MAX_HEIGHT ? MAX_HEIGHT / fullHeight
                : fullHeight < MIN_HEIGHT ? Math.min(MIN_HEIGHT / fullHeight, MAX_GROWTH)
                : 1f;

        // Worked clamp: a form 4.0 tall gets heightScale 2.2 / 4.0 = 0.55 and draws 2.2 tall; one
        // 0.3 tall would need 2.33 but is capped at 1.8, drawing 0.54 tall; heights from 0.70 to
        // 2.2 keep 1. The unclamped base goes into the render context and the clamped scale into
        // the matrix.
        this.baseScale = base;
        this.scale = base * heightScale;
        this.height = fullHeight * heightScale;
        this.radius = fullWidth * heightScale / 2f;
        this.movingPose = movingPose(form);
        this.state.setCurrentAspects(this.aspects);
    }

    /**
     * Walkers use WALK; anything else uses FLY if it can fly and SWIM otherwise; an unresolved
     * form also gets WALK.
     */
    private static PoseType movingPose(FormData form) {
        if (form == null) return PoseType.WALK;
        MoveBehaviour moving = form.getBehaviour().getMoving();
        if (moving.getWalk().getCanWalk()) return PoseType.WALK;
        return moving.getFly().getCanFly() ? PoseType.FLY : PoseType.SWIM;
    }

    /** Summon the wisp at the first visible frame, then trail it during the dash and dissolve it after the hit. */
    void tick(class_310 client, class_638 world, BeatUpSequence.Stage stage, float rawSeconds) {
        float age = rawSeconds - appear;
        if (age < 0f || age > GONE) {
            return;
        }
        Placement here = place(stage, age);
        // Runs on the first tick inside the window, so summon particles appear near the start
        // spot; the whoosh pitch rises 0.07 per index, for example 0.95 for the leader and 1.16
        // for index 3.
        if (!this.summoned) {
            this.summoned = true;
            class_243 feet = new class_243(here.x, here.y, here.z);
            spawn(client, SUMMON, feet);
            spawn(client, SUMMON_RING, feet);
            // Dash whoosh, pitched slightly differently per teammate.
            world.method_8486(here.x, here.y, here.z, DASH_SOUND, class_3419.field_15254, 0.8f, 0.95f + index * 0.07f, false);
        }
        // Trail puffs are spawned every tick of the dash, at 45% of the body height, with a second
        // puff at 80% for forms over 1.6 tall.
        if (age >= MATERIALIZE && age <= CONTACT) {
            spawn(client, TRAIL, new class_243(here.x, here.y + height * 0.45, here.z));
            if (height > 1.6f) {
                spawn(client, TRAIL, new class_243(here.x, here.y + height * 0.80, here.z));
            }
        }
        // Fires once at FADE; placement at that age is at the full lunge, so the burst appears
        // where the hit landed.
        if (!this.dissolved && age >= FADE) {
            this.dissolved = true;
            class_243 middle = new class_243(here.x, here.y + height * 0.50, here.z);
            spawn(client, DISSOLVE, middle);
            spawn(client, DISSOLVE_SPARKS, middle);
            if (height > 1.6f) {
                spawn(client, DISSOLVE, new class_243(here.x, here.y + height * 0.85, here.z));
            }
        }
    }

    /**
     * Looks up the model and texture each frame through this afterimage's own state, fills the
     * context, poses, advances animation by the frame delta, then draws the echoes and the body
     * into one buffer built from the texture.
     */
    void render(class_4587 matrices, class_4597 consumers, class_243 camera, BeatUpSequence.Stage stage,
            float rawSeconds, float frameTicks) {
        float age = rawSeconds - appear;
        // A species that has failed once is skipped here before any model lookup, so a broken
        // model can't throw again each frame.
        if (age < 0f || age > GONE || BROKEN_SPECIES.contains(species)) {
            return;
        }
        try {
            VaryingModelRepository repository = VaryingModelRepository.INSTANCE;
            PosableModel model = repository.getPoser(species, state);
            class_2960 texture = repository.getTexture(species, state);
            this.context.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);
            this.context.put(RenderContext.Companion.getSPECIES(), species);
            this.context.put(RenderContext.Companion.getASPECTS(), aspects);
            this.context.put(RenderContext.Companion.getTEXTURE(), texture);
            this.context.put(RenderContext.Companion.getSCALE(), baseScale);
            this.context.put(RenderContext.Companion.getPOSABLE_STATE(), state);
            this.context.put(RenderContext.Companion.getDO_QUIRKS(), false);
            model.setContext(this.context);
            this.state.setCurrentModel(model);
            // The pose must be settled before applyAnimations, so the first frame past MATERIALIZE
            // or SPECIES_ATTACK already shows the new pose or animation.
            pose(age);
            this.state.updatePartialTicks(frameTicks);
            // Animate the model on this afterimage's own clock.
            model.applyAnimations(null, state, 0f, 0f, this.state.getAnimationSeconds() * 20f, 0f, 0f);
            model.resetLayerContext();
            class_4588 buffer = consumers.getBuffer(class_1921.method_23580(texture));
            // Oldest echo first, so newer copies and the body draw over it.
            float echo = age < MATERIALIZE ? 0f
                    : age <= CONTACT ? 1f : 1f - class_3532.method_15363((age - CONTACT) / 0.05f, 0f, 1f);
            // Echo weight: 0 before MATERIALIZE, 1 through CONTACT, then a linear fade over 0.05
            // s, for example 0.5 at age 0.305 and 0 from 0.33.
            if (echo > 0f) {
                for (int i = ECHO_LAG.length - 1; i >= 0; i--) {
                    // The lagged age is clamped at 0, so early in the dash the echoes pile up at
                    // the start spot instead of using negative ages.
                    draw(model, matrices, buffer, camera, place(stage, Math.max(age - ECHO_LAG[i], 0f)),
                            ECHO, ECHO_ALPHA[i] * echo);
                }
            }
            // The body is drawn last, with the same posed model as the echoes, so it sits on top
            // of them; only its place and tint differ.
            draw(model, matrices, buffer, camera, place(stage, age), BODY, 1f);
            // Returns the parts to their defaults once all copies are drawn, so the next lookup of
            // this model starts from a clean pose.
            model.setDefault();
        } catch (RuntimeException e) {
            // Any runtime failure in lookup, posing or drawing blacklists the species and logs
            // once, because later frames skip it at the check above.
            BROKEN_SPECIES.add(species);
            BeatUpClient.LOGGER.warn("Couldn't draw a Beat Up afterimage of {}", species, e);
        }
    }

    /**
     * Called only from render; a null current pose means this is the first posed frame, so STAND
     * is set before anything else.
     */
    private void pose(float age) {
        if (this.state.getCurrentPose() == null) {
            this.state.setPoseToFirstSuitable(PoseType.STAND);
        }
        if (!this.moving && age >= MATERIALIZE) {
            this.moving = true;
            this.state.setPoseToFirstSuitable(movingPose);
        }
        if (!this.attacked && age >= SPECIES_ATTACK) {
            // Play the species' physical attack animation once.
            this.attacked = true;
            this.state.addFirstAnimation(Set.of("physical"));
        }
    }

    private void draw(PosableModel model, class_4587 matrices, class_4588 buffer, class_243 camera,
            Placement placement, float[] tint, float opacity) {
        // Final opacity combines the tint alpha, the placement fade and the echo weight;
        // near-invisible copies below 0.01 are skipped entirely.
        float alpha = tint[0] * placement.alpha * opacity;
        if (alpha <= 0.01f) {
            return;
        }
        // Example with BODY at full placement alpha: 0.86 × 255 = 219, and 0.16, 0.09 and 0.36
        // give 40, 22 and 91, so the color is 0xDB28165B.
        int color = ((int) (alpha * 255f) << 24)
                | ((int) (tint[1] * 255f) << 16)
                | ((int) (tint[2] * 255f) << 8)
                | (int) (tint[3] * 255f);
        // placement.size grows from 0.80 to 1.00 while materializing and shrinks to 0.90 while
        // dissolving.
        float s = this.scale * placement.size;
        matrices.method_22903();
        // Placement positions are world coordinates, so the camera position is subtracted.
        matrices.method_22904(placement.x - camera.field_1352, placement.y - camera.field_1351, placement.z - camera.field_1350);
        // Face along the yaw, then lean about the middle of the body.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - placement.yaw));
        // Raising by half the scaled height before the lean and lowering after it tilts the body
        // about its middle instead of its feet.
        matrices.method_46416(0, this.height * placement.size * 0.5f, 0);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-placement.lean));
        matrices.method_46416(0, -this.height * placement.size * 0.5f, 0);
        matrices.method_22905(-1f, -1f, 1f);
        matrices.method_22905(s, s, s);
        // Tiny downward nudge of the model.
        matrices.method_46416(0f, -0.0010000467f, 0f);
        // The finally pops the matrix even when the model throws, so the stack stays balanced when
        // the error reaches render's catch.
        try {
            model.render(this.context, matrices, buffer,
                    15728880, class_4608.field_21444, color);
        } finally {
            matrices.method_22909();
        }
    }

    /**
     * Computes position, yaw, lean, opacity and size purely from the stage and an age, which lets
     * the echoes call it again with earlier ages.
     */
    private Placement place(BeatUpSequence.Stage stage, float age) {
        // Lanes repeat every six teammates, so index 6 reuses the leader's straight lane.
        double angle = Math.toRadians(APPROACH[index % APPROACH.length]);
        double side = angle > 0 ? 1 : angle < 0 ? -1 : (index % 2 == 0 ? 1 : -1);
        class_243 in = rotate(stage.forward(), angle);
        // Stops where the footprints nearly touch: target radius 0.5 and own radius 0.4 give 0.5 +
        // 0.36 + 0.05 = 0.91 short of the target's center along the lane.
        double reach = stage.targetRadius() + radius * 0.90 + 0.05;
        class_243 spot = stage.target().method_1020(in.method_1021(reach));
        // On a miss the destination is moved beside the target, on this lane's side, far enough
        // out that the two footprints don't overlap.
        if (whiff) {
            spot = stage.target().method_1019(stage.side().method_1021(
                    side * (stage.targetRadius() + radius + 0.35)));
        }

        // The leader dashes from the user; the others from a spot beside it.
        class_243 start = index == 0 ? stage.user() : summonSpot(stage, side);

        // rush goes from 0 at MATERIALIZE to 1 at ARRIVE; at age 0.15 the input is 0.5, smooth
        // returns 0.5, and arc = sin(π/2) = 1, the peak of the hop and the sideways bow.
        double rush = smooth((age - MATERIALIZE) / (ARRIVE - MATERIALIZE));
        double arc = Math.sin(Math.PI * rush);
        class_243 pos = start.method_35590(spot, rush);
        // Teammates other than the leader bow out to their side mid-dash.
        if (index != 0) {
            // The bow widens with distance: a target 5 blocks away gives 0.15 + 0.20 = 0.35 blocks
            // at the peak.
            pos = pos.method_1019(stage.side().method_1021(side * (0.15 + 0.04 * stage.distance()) * arc));
        }
        // Index 3 gets a higher base hop; height counts only up to 2.5, so a form 1.0 tall hops
        // 0.20 + 0.12 = 0.32.
        double hop = (index == 3 ? 0.55 : 0.20) + 0.12 * Math.min(height, 2.5f);
        // The copy starts 0.15 × height below its path and rises to it by MATERIALIZE, emerging
        // upward as it fades in.
        double rise = -0.15 * height * (1 - smooth(age / MATERIALIZE));

        double lunge = 0.15 + 0.20 * radius;
        float alpha = (float) smooth(age / MATERIALIZE);
        float size = 0.80f + 0.20f * (float) smooth(age / MATERIALIZE);
        double lift = 0;
        double push;
        float lean;
        // Phases: the dash leans in with rush; ARRIVE to CONTACT lunges forward and leans to 22°;
        // CONTACT to FADE eases back slightly; after FADE it pulls back, lifts, fades and shrinks.
        if (age < ARRIVE) {
            push = 0;
            lean = 8f * (float) rush;
        } else if (age < CONTACT) {
            double k = easeOut((age - ARRIVE) / (CONTACT - ARRIVE));
            push = lunge * k;
            lean = 8f + 14f * (float) k;
        } else if (age < FADE) {
            double k = smooth((age - CONTACT) / (FADE - CONTACT));
            push = lunge - 0.06 * k;
            lean = 22f - 12f * (float) k;
        } else {
            double k = smooth((age - FADE) / (GONE - FADE));
            push = lunge - 0.06 - 0.30 * k;
            lean = 10f * (1f - (float) k);
            lift = 0.20 * k;
            alpha *= 1f - (float) k;
            size *= 1f - 0.10f * (float) k;
        }
        // A miss replaces push and lean only, so the copy keeps drifting up to 0.90 blocks past
        // its spot until GONE, while the lift, fade and shrink from the last phase still apply.
        if (whiff) {
            push = age < ARRIVE ? 0 : 0.90 * easeOut((age - ARRIVE) / (GONE - ARRIVE));
            lean = 8f * (float) rush;
        }
        // On a miss, push follows the flat direction from start to spot; otherwise it follows the
        // lane direction, so the lunge drives into the target.
        class_243 travel = whiff ? spot.method_1020(start).method_18805(1.0, 0.0, 1.0).method_1029() : in;
        pos = pos.method_1019(travel.method_1021(push))
                .method_1031(0, hop * arc + rise + lift, 0);
        class_243 look = whiff ? travel : stage.target().method_1020(pos);
        // Yaw from the look direction: facing +Z gives 0° and facing +X gives atan2(-1, 0) = -90°.
        float yaw = (float) Math.toDegrees(Math.atan2(-look.field_1352, look.field_1350));
        return new Placement(pos.field_1352, pos.field_1351, pos.field_1350, yaw, lean, alpha, size);
    }

    /**
     * Places a non-leader beside the user on its lane's side, outward by the user's radius plus
     * 0.7 of its own plus 0.35, and nudged forward by 0.15 + 0.20 × radius.
     */
    private class_243 summonSpot(BeatUpSequence.Stage stage, double side) {
        class_243 spot = stage.user()
                .method_1019(stage.side().method_1021(side * (stage.userRadius() + 0.70 * radius + 0.35)))
                .method_1019(stage.forward().method_1021(0.15 + 0.20 * radius));
        // Slide the spot forward until it is clear of the camera, within limits.
        double clearance = 2.6 + 1.4 * Math.max(height, 2f * radius);
        class_243 fromCamera = new class_243(spot.field_1352 - stage.camera().field_1352, 0,
                spot.field_1350 - stage.camera().field_1350);
        // With forward a unit vector, moving the spot by t along it gives squared distance t² +
        // 2bt + |fromCamera|²; setting this equal to clearance² gives t² + 2bt + c = 0.
        double b = stage.forward().method_1026(fromCamera);
        double c = fromCamera.method_1027() - clearance * clearance;
        if (c < 0) {
            // When c < 0 the spot is inside the clearance circle and b² − c is positive, so this
            // is the positive root, the smallest forward slide that reaches the circle.
            double slide = -b + Math.sqrt(b * b - c);
            // The slide is capped at 45% of the user-to-target distance, so a non-leader never
            // starts past the middle of the path.
            spot = spot.method_1019(stage.forward().method_1021(Math.min(slide, 0.45 * stage.distance())));
        }
        return spot;
    }

    /**
     * Rotates only in the horizontal plane and returns y as 0, which matches the flat forward
     * vector it is given.
     */
    private static class_243 rotate(class_243 v, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return new class_243(v.field_1352 * cos - v.field_1350 * sin, 0, v.field_1352 * sin + v.field_1350 * cos);
    }

    /**
     * Clamped smoothstep 3x² − 2x³: 0 maps to 0, 0.25 to 0.15625, 0.5 to 0.5 and 1 to 1, with zero
     * slope at both ends.
     */
    private static double smooth(double x) {
        x = class_3532.method_15350(x, 0, 1);
        return x * x * (3 - 2 * x);
    }

    /**
     * Clamped quadratic ease-out: fast at first and flat at 1, for example 0.5 maps to 0.75.
     */
    private static double easeOut(double x) {
        x = class_3532.method_15350(x, 0, 1);
        return 1 - (1 - x) * (1 - x);
    }

    /**
     * Builds the particle packet locally and hands it straight to the client handler, so these
     * effects need nothing from the server.
     */
    private static void spawn(class_310 client, class_2960 effect, class_243 pos) {
        SpawnSnowstormParticleHandler.INSTANCE.handle(new SpawnSnowstormParticlePacket(effect, pos), client);
    }

    @Environment(EnvType.CLIENT)
    private record Placement(double x, double y, double z, float yaw, float lean, float alpha, float size) {}

}
