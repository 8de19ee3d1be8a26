/*
 * Holds the server's list of moves left to Cobblemon and exposes it to MoveAnimationsScreen. The
 * list is replaced on each payload and reset to empty on disconnect. After any screen is
 * initialised, a screen whose class name matches Cobblemon's settings screen gets a button that
 * opens MoveAnimationsScreen, with that screen as parent.
 */
package talrivan.cobblemon_extra_move_animation.client.toggle;

import talrivan.cobblemon_extra_move_animation.toggle.MoveChoicesPayload;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client half of the move toggles: keeps the server's choices and adds the button that opens
 * {@link MoveAnimationsScreen} to Cobblemon's own settings screen.
 */
@Environment(EnvType.CLIENT)
public final class MoveTogglesClient {

    private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");

    /** Cobblemon's settings screen, recognised by its class name. */
    private static final String COBBLEMON_SETTINGS = "com.cobblemon.mod.common.client.gui.config.CobblemonConfigScreen";

    private static final class_2561 BUTTON = class_2561.method_43471("cobblemon_extra_move_animation.options.button");

    /** Moves the server last said it leaves to Cobblemon's own animation; cleared on disconnect. */
    private static volatile List<String> serverCobblemonMoves = List.of();

    /**
     * Only the first failure is logged; later ones are skipped silently.
     */
    private static boolean warned;

    private MoveTogglesClient() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(MoveChoicesPayload.ID, (payload, context) ->
                serverCobblemonMoves = List.copyOf(payload.cobblemonMoves()));

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> serverCobblemonMoves = List.of());

        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // An exact class-name match, so subclasses of the settings screen get no button.
            if (screen.getClass().getName().equals(COBBLEMON_SETTINGS)) {
                addButton(client, screen, width);
            }
        });
    }

    static List<String> serverCobblemonMoves() {
        return serverCobblemonMoves;
    }

    private static void addButton(class_310 client, class_437 screen, int width) {
        try {
            List<class_339> buttons = Screens.getButtons(screen);

            /* Find the screen's own "Done" button by its label and put this one beside it. */
            class_339 done = buttons.stream()
                    .filter(button -> button instanceof class_4185
                            && class_5244.field_24334.equals(button.method_25369()))
                    .findFirst()
                    .orElse(null);
            // Without a Done button there is nowhere to anchor, so the screen is left untouched.
            if (done == null) {
                return;
            }

            // Done moves to the right half and the new button fills the left, with an 8-pixel gap.
            // At width 400 the new button spans 46 to 196 and Done spans 204 to 354.
            done.method_25358(150);
            done.method_46421(width / 2 + 4);
            // It shares Done's y and height, and joins the screen through its button list.
            buttons.add(class_4185.method_46430(BUTTON, button ->
                            client.method_1507(new MoveAnimationsScreen(screen)))
                    .method_46434(width / 2 - 154, done.method_46427(), 150, done.method_25364())
                    .method_46431());
        } catch (Throwable throwable) {
            if (!warned) {
                warned = true;
                LOGGER.warn("Couldn't add the move animation button to Cobblemon's settings", throwable);
            }
        }
    }
}
