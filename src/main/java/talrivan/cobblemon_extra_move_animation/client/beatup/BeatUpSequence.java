/*
 * Turns one payload into a timed group of afterimages and drives them with a tick counter. Each
 * tick rebuilds a Stage from the user and target entities and passes it, with the elapsed seconds,
 * to every afterimage's tick. Each frame does the same with the partial tick added to the time,
 * draws the target flash when the move landed, then renders the afterimages. Stage holds the user
 * and aim positions, a flat unit forward and its perpendicular side, their distance, both radii
 * and the camera, which Afterimage's path code reads.
 */
package talrivan.cobblemon_extra_move_animation.client.beatup;

import talrivan.cobblemon_extra_move_animation.beatup.BeatUpPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;

/**
 * One Beat Up cast: an afterimage per teammate, teammate i striking at
 * firstStrike + i x interval, plus a flash on the target for each strike when the move landed.
 */
@Environment(EnvType.CLIENT)
final class BeatUpSequence {

    private final class_638 world;
    private final int userId;
    private final int targetId;
    private final List<Afterimage> afterimages = new ArrayList<>();
    private final TargetFlash flash = new TargetFlash();
    private final boolean landed;
    private final float firstStrike;
    private final float interval;
    private final float end;

    private int ticks;
    private float lastFrame = -1f;
    private class_243 user;
    private class_243 target;
    private class_1297 targetEntity;
    private class_243 facing = new class_243(0, 0, 1);
    private float userRadius = 0.4f;
    private float targetRadius = 0.4f;

    BeatUpSequence(class_638 world, BeatUpPayload payload) {
        this.world = world;
        this.userId = payload.userId();
        this.targetId = payload.targetId();
        // Zero hits means a miss: every afterimage then whiffs to the target's side, and render
        // skips the flash.
        this.landed = payload.hits() > 0;
        this.firstStrike = payload.firstStrike();
        this.interval = payload.interval();
        boolean whiff = !landed;
        List<BeatUpPayload.Teammate> teammates = payload.teammates();
        for (int i = 0; i < teammates.size(); i++) {
            float strike = payload.firstStrike() + payload.interval() * i;
            // The appear time is set back by CONTACT so each impact lands exactly on its strike,
            // for example with firstStrike 0.5 and interval 0.2, teammate 2 strikes at 0.9 and
            // appears at 0.62.
            this.afterimages.add(new Afterimage(teammates.get(i), i, strike - Afterimage.CONTACT, whiff));
        }
        // Reads the last afterimage, so at least one teammate is required; the extra 0.05 s lets
        // the last dissolve finish before removal.
        this.end = this.afterimages.getLast().appear + Afterimage.GONE + 0.05f;
    }

    /** False once the sequence should be removed. */
    boolean tick(class_310 client) {
        // A changed or unloaded world ends the sequence, since its entity ids belong to the old
        // world.
        if (client.field_1687 != this.world) {
            return false;
        }
        this.ticks++;
        // Twenty ticks make one second, matching the seconds used by the Afterimage timeline.
        float seconds = this.ticks / 20f;
        if (seconds > this.end) {
            return false;
        }
        // A frame value of 1 puts entities at their end-of-tick positions, where the tick-time
        // particles are spawned.
        Stage stage = stage(1f, client.field_1773.method_19418().method_19326());
        if (stage != null) {
            for (Afterimage afterimage : this.afterimages) {
                afterimage.tick(client, this.world, stage, seconds);
            }
        }
        return true;
    }

    void render(class_4587 matrices, class_4597 consumers, class_243 camera, float frame) {
        float now = this.ticks + frame;
        // Ticks elapsed since the previous frame, 0 on the first frame and never negative, used to
        // advance the model animation clock.
        float frameTicks = this.lastFrame < 0f ? 0f : Math.max(0f, now - this.lastFrame);
        this.lastFrame = now;
        Stage stage = stage(frame, camera);
        if (stage == null) {
            return;
        }
        float seconds = now / 20f;
        if (this.landed && this.targetEntity != null) {
            flash.render(matrices, consumers, camera, this.targetEntity, frame, flashStrength(seconds));
        }
        for (Afterimage afterimage : this.afterimages) {
            afterimage.render(matrices, consumers, camera, stage, seconds, frameTicks);
        }
    }

    /** Strongest active hit flare; overlapping strikes keep the brighter one. */
    private float flashStrength(float seconds) {
        float strength = 0f;
        for (int i = 0; i < this.afterimages.size(); i++) {
            // Each strike's flare ramps up over 0.03 s and fades over 0.10 s: since = −0.01 gives
            // 0, 0.02 gives 1, 0.07 gives 0.5 and 0.12 gives 0.
            float since = seconds - (this.firstStrike + this.interval * i);
            if (since < -0.01f || since > 0.12f) {
                continue;
            }
            strength = Math.max(strength,
                    since < 0.02f ? (since + 0.01f) / 0.03f : 1f - (since - 0.02f) / 0.10f);
        }
        return strength;
    }

    /** Positions for this frame; a missing entity keeps its last known position. */
    private Stage stage(float frame, class_243 camera) {
        class_1297 userEntity = this.world.method_8469(this.userId);
        if (userEntity != null) {
            this.user = userEntity.method_30950(frame);
            this.userRadius = userEntity.method_17681() / 2f;
            this.facing = class_243.method_1030(0, userEntity.method_43078());
        }
        // A negative targetId means no target entity; when the entity is gone, target keeps its
        // last known position and only the flash stops.
        this.targetEntity = this.targetId >= 0 ? this.world.method_8469(this.targetId) : null;
        if (this.targetEntity != null) {
            this.target = this.targetEntity.method_30950(frame);
            this.targetRadius = this.targetEntity.method_17681() / 2f;
        }
        // Returns null until the user has been seen at least once, and callers then skip the whole
        // tick or frame.
        if (this.user == null) {
            return null;
        }
        // With no target ever known, the dash aims 3 blocks ahead along the user's facing.
        class_243 targetPos = this.target != null ? this.target : this.user.method_1019(this.facing.method_1021(3.0));
        class_243 flat = new class_243(targetPos.field_1352 - this.user.field_1352, 0, targetPos.field_1350 - this.user.field_1350);
        double distance = flat.method_1033();
        // When the target sits almost on the user, the flattened facing stands in for the
        // direction, so forward stays a unit vector.
        class_243 forward = distance > 1.0e-3 ? flat.method_1021(1 / distance)
                : new class_243(this.facing.field_1352, 0, this.facing.field_1350).method_1029();
        // side is forward turned a quarter turn in the horizontal plane, so forward (0, 0, 1)
        // gives side (−1, 0, 0).
        return new Stage(this.user, targetPos, forward, new class_243(-forward.field_1350, 0, forward.field_1352),
                distance, this.userRadius, this.targetRadius, camera);
    }

    @Environment(EnvType.CLIENT)
    record Stage(class_243 user, class_243 target, class_243 forward, class_243 side,
                 double distance, float userRadius, float targetRadius, class_243 camera) {
    }
}
