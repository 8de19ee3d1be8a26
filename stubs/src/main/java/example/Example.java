// The host's part, played by hand: starts the stand-in game with the mod, then a battle with Beat Up, a model tint, and the move toggles.
package example;

import com.bedrockk.molang.runtime.MoParams;
import com.bedrockk.molang.runtime.value.DoubleValue;
import com.bedrockk.molang.runtime.value.MoValue;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.molang.MoLangFunctions;
import com.cobblemon.mod.common.api.molang.ObjectValue;
import com.cobblemon.mod.common.api.moves.animations.ActionEffects;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.config.CobblemonConfigScreen;
import com.cobblemon.mod.common.client.net.effect.SpawnSnowstormParticleHandler;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.ai.MoveBehaviour;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1132;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4048;
import net.minecraft.class_4597;
import net.minecraft.class_4667;
import net.minecraft.class_5676;

public final class Example {
	public static final class_310 CLIENT = class_310.method_1551();
	public static class_1132 server;

	public static void main(String[] args) throws Exception {
		start(Files.createTempDirectory("game"), false);
		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			System.out.println("Found " + mod.id() + " by its " + mod.root.resolve("fabric.mod.json").toUri());
		}
		FabricLoader.getInstance().ran.forEach(entrypoint -> System.out.println("Ran the entry point " + entrypoint));
		battle();
		toggles();
		CLIENT.disconnect();
		server.stop();
	}

	/** Launches the game in {@code gameDir}, starts a singleplayer server and joins it. */
	public static class_3222 start(Path gameDir, boolean dataGeneration) throws Exception {
		FabricLoader.launch(gameDir, dataGeneration);
		server = new class_1132();
		server.start();
		return CLIENT.connect(server);
	}

	/** Leaves the server and joins it again, forgetting what the client received. */
	public static class_3222 rejoin() {
		CLIENT.disconnect();
		class_3222 player = CLIENT.connect(server);
		CLIENT.received.clear();
		return player;
	}

	/** A Pokémon of a new species {@code height} blocks tall that walks. */
	public static Pokemon pokemon(String species, float height) {
		FormData form = new FormData(1, new class_4048(height * 0.8f, height, false), new MoveBehaviour(true, false));
		return new Pokemon(PokemonSpecies.register(new Species(class_2960.method_60655("cobblemon", species), form)), Set.of());
	}

	/** Sends {@code pokemon} out at x, z in the server world. */
	public static PokemonEntity sendOut(Pokemon pokemon, double x, double z) {
		PokemonEntity entity = server.world.add(new PokemonEntity(pokemon));
		entity.setPos(x, 64, z);
		return entity;
	}

	/** Evaluates a MoLang function on {@code entity}; each argument is a number or an entity. */
	public static Object molang(PokemonEntity entity, String function, Object... args) {
		List<MoValue> params = Arrays.stream(args)
			.map(arg -> arg instanceof Number number ? new DoubleValue(number.doubleValue()) : (MoValue) new ObjectValue<>(arg))
			.toList();
		return MoLangFunctions.INSTANCE.call(entity, function, new MoParams(params));
	}

	/** Ticks the client {@code ticks} times, drawing a frame half a tick after each, and returns the frames. */
	public static List<class_4597> play(int ticks) {
		List<class_4597> frames = new ArrayList<>();
		for (int i = 0; i < ticks; i++) {
			CLIENT.tick();
			frames.add(CLIENT.frame(0.5f));
		}
		return frames;
	}

	/** The screen's widget whose label has this translation key. */
	public static class_339 button(class_437 screen, String key) {
		return screen.buttons.stream().filter(button -> button.method_25369().key().equals(key)).findFirst().orElseThrow();
	}

	private static void battle() {
		Pokemon sneasel = pokemon("sneasel", 0.9f);
		Pokemon murkrow = pokemon("murkrow", 0.5f);
		Pokemon houndour = pokemon("houndour", 0.6f);
		Pokemon machop = pokemon("machop", 0.8f);
		murkrow.health = 0;
		PokemonEntity user = sendOut(sneasel, 0, 0);
		PokemonEntity target = sendOut(machop, 0, 4);
		PokemonBattle battle = new PokemonBattle(List.of(new BattleActor(List.of(sneasel, murkrow, houndour)), new BattleActor(List.of(machop))));
		user.battle = battle;
		target.battle = battle;
		CLIENT.field_1773.method_19418().pos = new class_243(0, 65.6, -4);

		System.out.println("\nSneasel uses Beat Up on Machop; Murkrow has fainted.");
		System.out.println("beat_up_afterimages returned " + molang(user, "beat_up_afterimages", 2, target, 0.55, 0.18));
		System.out.println("The client received " + CLIENT.received);
		List<class_4597> frames = play(40);
		Map<String, Integer> spawned = new TreeMap<>();
		SpawnSnowstormParticleHandler.INSTANCE.spawned.forEach(packet -> spawned.merge(packet.effectId().toString(), 1, Integer::sum));
		System.out.println("Particles spawned: " + spawned);
		CLIENT.field_1687.sounds.forEach(sound -> System.out.println("Played " + sound.sound().id() + " at " + sound.pos() + ", pitch " + sound.pitch()));
		Map<String, Integer> drawn = new TreeMap<>();
		frames.forEach(frame -> frame.buffers.forEach((layer, buffer) -> drawn.merge(layer.texture().toString(), buffer.vertices.size(), Integer::sum)));
		System.out.println("Over 40 frames the client drew, by texture: " + drawn);

		CLIENT.received.clear();
		System.out.println("\nmodel_tint returned " + molang(target, "model_tint", 1, 0.2, 0.2, 0.8, 0.5, 0.1, 0.2, 0.3, 0.2));
		System.out.println("The client received " + CLIENT.received);
		StringBuilder alphas = new StringBuilder();
		for (class_4597 frame : play(18)) {
			alphas.append(frame.buffers.values().stream().flatMap(buffer -> buffer.vertices.stream())
				.map(vertex -> String.valueOf(vertex.color() >>> 24)).findFirst().orElse("-")).append(' ');
		}
		System.out.println("Tint alpha on Machop, frame by frame: " + alphas);
	}

	private static void toggles() throws Exception {
		CLIENT.received.clear();
		CLIENT.method_1507(new CobblemonConfigScreen(null));
		button(CLIENT.screen, "cobblemon_extra_move_animation.options.button").press();
		class_4667 screen = (class_4667) CLIENT.screen;
		class_5676<?> beatUp = (class_5676<?>) screen.field_51824.widgets.getFirst();
		beatUp.press();
		System.out.println("\nIn " + screen.field_22785.getString() + ", " + beatUp.method_25369().getString() + " is switched to " + beatUp.valueText().getString());
		button(screen, "gui.done").press();
		System.out.println("config/cobblemon_extra_move_animation.json:\n"
			+ Files.readString(FabricLoader.getInstance().getConfigDir().resolve("cobblemon_extra_move_animation.json")).strip());
		Object live = ActionEffects.INSTANCE.getActionEffects().get(class_2960.method_60655("cobblemon", "beatup"));
		System.out.println("Live timeline for cobblemon:beatup: " + (live == null ? "none, so Cobblemon's generic animation plays" : live));
		System.out.println("The client received " + CLIENT.received);
	}
}
