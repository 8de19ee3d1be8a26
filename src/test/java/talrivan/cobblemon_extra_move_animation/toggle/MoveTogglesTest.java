/*
 * Tests the per-move animation choice. MoveConfig reads and writes the JSON config file. A server
 * reload puts the mod's Beat Up timeline, or none, live in ActionEffects and sends players a
 * MoveChoicesPayload naming the moves left to Cobblemon. A settings screen is reached from
 * Cobblemon's config screen. The helpers below are shared with CobblemonOwnFileTest, and both
 * sides of each comparison are parsed timelines.
 */
package talrivan.cobblemon_extra_move_animation.toggle;

import static example.Example.CLIENT;
import static example.Example.button;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import talrivan.cobblemon_extra_move_animation.client.toggle.MoveAnimationsScreen;

import com.cobblemon.mod.common.api.moves.animations.ActionEffectTimeline;
import com.cobblemon.mod.common.api.moves.animations.ActionEffects;
import com.cobblemon.mod.common.client.gui.config.CobblemonConfigScreen;
import com.google.gson.JsonParser;
import example.Example;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_5676;
import net.minecraft.class_7842;
import net.minecraft.class_8667;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoveTogglesTest {
	/**
	 * Resource path of Beat Up's action-effect file, used both in the mod and in packs.
	 */
	static final String FILE = "data/cobblemon/action_effects/moves/beatup.json";
	/**
	 * Prefix of the translation keys the screen uses.
	 */
	static final String KEY = "cobblemon_extra_move_animation.options.";

	@BeforeAll
	static void start(@TempDir Path game) throws Exception {
		Example.start(game, false);
	}

	@Test
	void loadingTheConfigWritesBackTheMovesItLacks() throws IOException {
		Files.writeString(config(), "{\"other\": 1}");
		Example.server.reload();
		// The reload adds beatup with this_mod and keeps the unknown key.
		assertEquals(JsonParser.parseString("{\"beatup\": \"this_mod\", \"other\": 1}"), JsonParser.parseString(Files.readString(config())));
	}

	@Test
	void theConfigReadsItsValuesLeavesAnUnreadableFileAloneAndSavesOverTheRest() throws IOException {
		List<String> moves = List.of("beatup", "a", "b", "c", "d");
		Files.writeString(config(), "{\"beatup\": \" CobbleMon \", \"a\": \"THIS_MOD\", \"b\": false, \"c\": \"maybe\"}");
		MoveConfig.load(moves);
		// " CobbleMon " is trimmed and matched without case, so it means cobblemon (false).
		// "THIS_MOD" gives true. A JSON false on b also gives false. The unreadable "maybe" on c
		// and the missing d both fall back to this_mod (true).
		assertEquals(List.of(false, true, false, true, true), moves.stream().map(MoveConfig::usesThisMod).toList());

		Files.writeString(config(), "{\"beatup\": \"cobblemon\"");
		MoveConfig.load(moves);
		// Unparsable JSON resets every move to this_mod and leaves the file untouched.
		assertEquals(List.of(true, true, true, true, true), moves.stream().map(MoveConfig::usesThisMod).toList());
		assertEquals("{\"beatup\": \"cobblemon\"", Files.readString(config()));

		Files.writeString(config(), "{\"other\": 1}");
		MoveConfig.save(Map.of("beatup", false));
		// Saving writes false as "cobblemon" and keeps the keys it does not manage.
		assertEquals(JsonParser.parseString("{\"beatup\": \"cobblemon\", \"other\": 1}"), JsonParser.parseString(Files.readString(config())));
	}

	@Test
	void eachReloadPutsTheChosenTimelineLiveAndTellsThePlayers() throws IOException {
		choose("cobblemon");
		// This game has no Cobblemon file for beatup, so choosing cobblemon leaves no timeline
		// live at all.
		assertNull(live());
		// The payload lists the moves left to Cobblemon, so choosing this_mod sends an empty list.
		assertEquals(new MoveChoicesPayload(List.of("beatup")), CLIENT.received.getLast());
		choose("this_mod");
		assertEquals(timeline(ours()), live());
		assertEquals(new MoveChoicesPayload(List.of()), CLIENT.received.getLast());

		choose("cobblemon");
		CLIENT.disconnect();
		CLIENT.received.clear();
		CLIENT.connect(Example.server);
		// A player who connects afterwards gets one payload with the current choices.
		assertEquals(List.of(new MoveChoicesPayload(List.of("beatup"))), CLIENT.received);
	}

	@Test
	void aPackAboveOursPlaysForBothChoicesUnlessItHoldsOurs(@TempDir Path pack) throws IOException {
		Path file = pack.resolve(FILE);
		Files.createDirectories(file.getParent());
		Files.writeString(file, "{\"timeline\": [{\"type\": \"pause\", \"pause\": 1}]}");
		Example.server.packs.add(pack);
		choose("this_mod");
		// A pack above the mod that holds its own Beat Up file wins for both choices.
		assertEquals(timeline(file), live());
		choose("cobblemon");
		assertEquals(timeline(file), live());

		Files.copy(ours(), file, StandardCopyOption.REPLACE_EXISTING);
		choose("cobblemon");
		// Once the pack's file is a copy of the mod's, the cobblemon choice removes it too.
		assertNull(live());
		Example.server.packs.remove(pack);
	}

	@Test
	void cobblemonsSettingsOpenTheScreenWhichSwitchesAMoveOnTheIntegratedServer() throws IOException {
		choose("this_mod");
		CLIENT.method_1507(new CobblemonConfigScreen(null));
		class_339 done = button(CLIENT.screen, "gui.done");
		class_339 open = button(CLIENT.screen, KEY + "button");
		// The mod's button sits left of Done. It starts 154 left of centre and ends 4 left of it.
		// Done starts 4 right of centre, leaving an 8-pixel gap, and both buttons are 150 wide.
		assertEquals(List.of(CLIENT.width / 2 - 154, CLIENT.width / 2 + 4, 150, 150), List.of(open.x, done.x, open.width, done.width));
		open.press();

		MoveAnimationsScreen screen = assertInstanceOf(MoveAnimationsScreen.class, CLIENT.screen);
		class_5676<?> beatUp = (class_5676<?>) screen.field_51824.widgets.getFirst();
		assertEquals("Beat Up", beatUp.method_25369().getString());
		assertEquals(KEY + "this_mod.tooltip", beatUp.tooltip.text().key());
		beatUp.press();
		// One press switches Beat Up to cobblemon, and the tooltip switches to the generic
		// cobblemon text.
		assertEquals(KEY + "cobblemon.tooltip.generic", beatUp.tooltip.text().key());
		button(screen, "gui.done").press();

		assertInstanceOf(CobblemonConfigScreen.class, CLIENT.screen);
		// Closing the screen saves the choice and reloads the integrated server, which also sends
		// the new payload.
		assertEquals(JsonParser.parseString("{\"beatup\": \"cobblemon\"}"), JsonParser.parseString(Files.readString(config())));
		assertNull(live());
		assertEquals(new MoveChoicesPayload(List.of("beatup")), CLIENT.received.getLast());
	}

	@Test
	void onARemoteServerTheScreenShowsItsChoicesReadOnly() throws IOException {
		choose("this_mod");
		CLIENT.disconnect();
		// A new remote server sends beatup as left to Cobblemon, and the screen shows that.
		ServerPlayNetworking.send(CLIENT.connect(new MinecraftServer()), new MoveChoicesPayload(List.of("beatup")));
		CLIENT.method_1507(new MoveAnimationsScreen(null));
		MoveAnimationsScreen screen = (MoveAnimationsScreen) CLIENT.screen;
		class_5676<?> beatUp = (class_5676<?>) screen.field_51824.widgets.getFirst();
		beatUp.press();
		// The press leaves the value at false, the remote server's choice.
		assertEquals(false, beatUp.getValue());
		assertFalse(beatUp.field_22763);
		class_8667 header = (class_8667) screen.field_49503.header.getFirst();
		// The header's last text says the choices come from the server.
		assertEquals(KEY + "server", ((class_7842) header.widgets.getLast()).method_25369().key());

		CLIENT.method_1507(null);
		// The local config still says this_mod; the remote choice was never saved.
		assertEquals(JsonParser.parseString("{\"beatup\": \"this_mod\"}"), JsonParser.parseString(Files.readString(config())));
		CLIENT.disconnect();
		// Reconnects to the test server so later tests run against it.
		CLIENT.connect(Example.server);
	}

	static Path config() {
		return FabricLoader.getInstance().getConfigDir().resolve(MoveConfig.FILE_NAME);
	}

	/** Writes this choice for Beat Up and reloads the server's data. */
	static void choose(String choice) throws IOException {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), "{\"beatup\": \"" + choice + "\"}");
		// The reload reads the new config, so the choice takes effect and players are told.
		Example.server.reload();
	}

	static ActionEffectTimeline live() {
		// The beatup entry ActionEffects holds after the last reload, or null if none was put
		// live.
		return ActionEffects.INSTANCE.getActionEffects().get(class_2960.method_60655("cobblemon", "beatup"));
	}

	static Path ours() {
		// Fails the test if the mod or its Beat Up file cannot be found.
		return FabricLoader.getInstance().getModContainer("cobblemon_extra_move_animation").orElseThrow().findPath(FILE).orElseThrow();
	}

	static ActionEffectTimeline timeline(Path file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file)) {
			// Parsed the same way a reload parses files, so equality compares keyframes alone.
			return ActionEffects.INSTANCE.parse(reader, class_2960.method_60655("cobblemon", "beatup"));
		}
	}
}
