/*
 * Lists every move from MoveToggles.moves() with a two-state button: this mod's animation or
 * Cobblemon's. The constructor decides whether editing is allowed and fills choices, from
 * MoveConfig when editable and otherwise from the server's reported list. Building the options
 * adds one button per move, sorted by translated name; pressing a button updates choices and marks
 * the screen changed. On close an editable screen saves if anything changed, then asks a locally
 * hosted server to reapply the toggles.
 */
package talrivan.cobblemon_extra_move_animation.client.toggle;

import talrivan.cobblemon_extra_move_animation.toggle.MoveConfig;
import talrivan.cobblemon_extra_move_animation.toggle.MoveToggles;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_5676;
import net.minecraft.class_7842;
import net.minecraft.class_7919;
import net.minecraft.class_8667;

/**
 * Pick, per move that this mod reimplements, whether its animation plays or Cobblemon's own does.
 *
 * <p>When connected to a remote server the list is read-only and shows the server's choices.
 */
@Environment(EnvType.CLIENT)
public class MoveAnimationsScreen extends class_4667 {

    private static final String KEY = "cobblemon_extra_move_animation.options.";

    private static final class_2561 THIS_MOD = class_2561.method_43471(KEY + "this_mod");
    private static final class_2561 COBBLEMON = class_2561.method_43471(KEY + "cobblemon");

    private static final class_7919 THIS_MOD_TOOLTIP = class_7919.method_47407(class_2561.method_43471(KEY + "this_mod.tooltip"));
    private static final class_7919 OWN_TOOLTIP = class_7919.method_47407(class_2561.method_43471(KEY + "cobblemon.tooltip.own"));
    private static final class_7919 GENERIC_TOOLTIP = class_7919.method_47407(class_2561.method_43471(KEY + "cobblemon.tooltip.generic"));

    private static final class_2561 SERVER_NOTE = class_2561.method_43471(KEY + "server").method_27692(class_124.field_1080);

    /** Choices can be changed only outside a world or in a world this client hosts. */
    private final boolean editable;

    /**
     * Move id to true for this mod or false for Cobblemon; the keys are exactly the moves listed
     * at construction.
     */
    private final Map<String, Boolean> choices = new HashMap<>();

    /**
     * Set by any press, even one that returns a button to its starting value, so a save may write
     * unchanged choices.
     */
    private boolean changed;

    public MoveAnimationsScreen(class_437 parent) {
        super(parent, class_310.method_1551().field_1690, class_2561.method_43471(KEY + "title"));

        class_310 client = class_310.method_1551();
        // True with no world loaded, or when method_1576 returns this client's own integrated
        // server.
        editable = client.field_1687 == null || client.method_1576() != null;

        List<String> moves = MoveToggles.moves();
        if (editable) {
            // The saved file is read only when it can be edited; a remote server's choices come
            // from its payload instead.
            MoveConfig.load(moves);
        }
        List<String> serverCobblemonMoves = MoveTogglesClient.serverCobblemonMoves();
        for (String move : moves) {
            // Before any payload arrives the server list is empty, so every move shows as this
            // mod's.
            choices.put(move, editable
                    ? MoveConfig.usesThisMod(move)
                    // On a remote server: show what it runs.
                    : !serverCobblemonMoves.contains(move));
        }
    }

    @Override
    protected void method_57732() {
        if (editable) {
            super.method_57732();
            return;
        }
        // Read-only header: a column spaced by 4 holding the title and SERVER_NOTE in place of the
        // default header.
        class_8667 header = field_49503.method_48992(class_8667.method_52741().method_52735(4));
        header.method_52740().method_46467();
        header.method_52736(new class_7842(field_22785, field_22793));
        header.method_52736(new class_7842(SERVER_NOTE, field_22793));
    }

    @Override
    protected void method_60325() {
        List<String> moves = new ArrayList<>(choices.keySet());
        // Keys are copied and sorted by their translated names, because HashMap order is
        // unspecified.
        moves.sort(Comparator.comparing(move -> class_1074.method_4662("cobblemon.move." + move)));

        for (String move : moves) {
            // The Cobblemon-side tooltip depends on whether Cobblemon has its own animation for
            // this move.
            class_7919 cobblemonTooltip = MoveToggles.cobblemonAnimates(move) ? OWN_TOOLTIP : GENERIC_TOOLTIP;
            class_5676<Boolean> button = class_5676.method_32607(THIS_MOD, COBBLEMON)
                    .method_32619(choices.get(move))
                    .method_32618(value -> value ? THIS_MOD_TOOLTIP : cobblemonTooltip)
                    .method_32617(0, 0, 310, 20, class_2561.method_43471("cobblemon.move." + move), (widget, value) -> {
                        choices.put(move, value);
                        changed = true;
                    });
            // When not editable the button still shows the choice but ignores presses.
            button.field_22763 = editable;
            field_51824.method_20407(button, null);
        }
    }

    @Override
    public void method_25432() {
        super.method_25432();
        if (!editable) {
            return;
        }
        if (changed) {
            // Skipped when nothing was pressed, leaving the file as it was.
            MoveConfig.save(choices);
        }
        class_1132 server = field_22787.method_1576();
        if (server != null) {
            // Runs on the server's thread through execute, even when nothing changed.
            server.execute(MoveToggles::apply);
        }
    }
}
