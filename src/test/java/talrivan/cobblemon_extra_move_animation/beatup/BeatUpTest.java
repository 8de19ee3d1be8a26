/*
 * Tests the Beat Up afterimage MoLang function from the server call to the drawn frames. A call on
 * a battling Pokémon picks the striking teammates and sends one payload to nearby players. The
 * client then draws tinted afterimages, trail particles and a flash on the target until the effect
 * ends. The battle helper builds a one-actor battle around the user, and beatUp fires the function
 * at a Machop four blocks away. The drawn helper finds where a species was rendered in a given
 * tint by matching texture path and vertex colour. The game starts once per class, and each test
 * rejoins first.
 */
package talrivan.cobblemon_extra_move_animation.beatup;

import static example.Example.CLIENT;
import static example.Example.molang;
import static example.Example.play;
import static example.Example.pokemon;
import static example.Example.sendOut;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bedrockk.molang.runtime.value.DoubleValue;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownPokemon;
import com.cobblemon.mod.common.battles.ShowdownSide;
import com.cobblemon.mod.common.client.net.effect.SpawnSnowstormParticleHandler;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import example.Example;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeatUpTest {
	/** Tints of an afterimage's body, its echoes and the target's hit flash, as rgb. */
	private static final int BODY = 0x28165B;
	private static final int ECHO = 0x512DB2;
	private static final int FLASH = 0x140723;

	/**
	 * Reassigned on each rejoin; one test moves this player far away to check that distant players
	 * get nothing.
	 */
	private static class_3222 player;

	@BeforeAll
	static void start(@TempDir Path game) throws Exception {
		Example.start(game, false);
	}

	@BeforeEach
	void rejoin() {
		player = Example.rejoin();
		// Particles logged by earlier tests would otherwise leak into the set of effect ids
		// checked in the drawing test.
		SpawnSnowstormParticleHandler.INSTANCE.spawned.clear();
	}

	@Test
	void theStrikersGoToClientsInRangeFromAServerWorldOnly() {
		Pokemon user = pokemon("sneasel", 0.9f);
		Pokemon fainted = pokemon("murkrow", 0.5f);
		fainted.health = 0;
		// Murkrow has health 0 and is left out, so three hits cycle the two healthy Pokémon:
		// sneasel, houndour, sneasel, as the expected payload shows.
		PokemonEntity entity = battle(user, List.of(user, fainted, pokemon("houndour", 0.6f)));
		PokemonEntity target = sendOut(pokemon("machop", 0.8f), 0, 4);

		assertEquals(DoubleValue.ONE, molang(entity, BeatUpAfterimages.FUNCTION, 3, target, 0.5, 0.25));
		// The hit count and both trailing numbers go into the payload unchanged, as floats, with
		// one teammate entry per hit.
		assertEquals(new BeatUpPayload(entity.method_5628(), target.method_5628(), 3, 0.5f, 0.25f,
			Stream.of("sneasel", "houndour", "sneasel").map(species -> new BeatUpPayload.Teammate(class_2960.method_60655("cobblemon", species), List.of())).toList()),
			CLIENT.received.getLast());

		CLIENT.received.clear();
		// At z 201 the player is out of range: the call still answers one, but no payload arrives.
		player.setPos(0, 64, 201);
		assertEquals(DoubleValue.ONE, molang(entity, BeatUpAfterimages.FUNCTION, 3, target, 0.5, 0.25));
		assertTrue(CLIENT.received.isEmpty());
		PokemonEntity onClient = CLIENT.field_1687.add(new PokemonEntity(pokemon("zorua", 0.7f)));
		// The same call on an entity in the client world answers zero.
		assertEquals(DoubleValue.ZERO, molang(onClient, BeatUpAfterimages.FUNCTION, 3, target, 0.5, 0.25));
	}

	@Test
	void theClientDrawsEachAfterimageFromTheUserToTheFlashingTargetUntilTheLastEnds() {
		List<class_4597> frames = beatUp(2, 20);

		assertEquals(Set.of("beatup_summon", "beatup_summonring", "beatup_trail", "beatup_dissolve", "beatup_dissolvesparks"),
			SpawnSnowstormParticleHandler.INSTANCE.spawned.stream().map(packet -> packet.effectId().path()).collect(Collectors.toSet()));
		// One dash sound per hit, so two hits give two sounds.
		assertEquals(2, CLIENT.field_1687.sounds.stream().filter(sound -> sound.sound().id().path().equals("move.beatup.dash")).count());
		List<Vector3f> body = drawn(frames, "sneasel", BODY);
		// The first body vertex lies below z 1 and a later one passes z 2.5, so the afterimage
		// travels toward the Machop sent out at z 4.
		assertTrue(body.getFirst().z < 1 && body.stream().anyMatch(pos -> pos.z > 2.5), body::toString);
		assertFalse(drawn(frames, "sneasel", ECHO).isEmpty());
		// Houndour is the second striker, so with two hits its afterimage appears too.
		assertFalse(drawn(frames, "houndour", BODY).isEmpty());
		assertFalse(drawn(frames, "machop", FLASH).isEmpty());
		// The last of twenty frames draws nothing, because both afterimages have ended by then.
		assertTrue(frames.getLast().buffers.isEmpty());

		// This run is cut off after five ticks; after rejoining, the leftover afterimages must not
		// draw in any later frame.
		beatUp(2, 5);
		Example.rejoin();
		assertTrue(play(5).stream().allMatch(frame -> frame.buffers.isEmpty()));
	}

	@Test
	void withNoHitsTheAfterimageWhiffsPastTheTargetWithoutAFlash() {
		List<class_4597> frames = beatUp(0, 20);

		// With zero hits the strikers are only the user, so there is neither a flash nor a
		// Houndour.
		assertTrue(drawn(frames, "machop", FLASH).isEmpty());
		assertTrue(drawn(frames, "houndour", BODY).isEmpty());
		Vector3f last = drawn(frames, "sneasel", BODY).getLast();
		// The final body position is off to the side (|x| above 0.6) and beyond the target (z
		// above 3): the path of a whiff.
		assertTrue(Math.abs(last.x) > 0.6 && last.z > 3, last::toString);
	}

	@Test
	void anAfterimageWhoseModelThrowsIsSkippedAndLeavesTheFramesPoseAsItWas() {
		// Porygon's model throws on every render call, so its afterimage can never be drawn.
		VaryingModelRepository.INSTANCE.models.put(class_2960.method_60655("cobblemon", "porygon"), new PosableModel() {
			@Override
			public void render(RenderContext context, class_4587 matrices, class_4588 buffer, int light, int overlay, int color) {
				throw new IllegalStateException("broken model");
			}
		});
		Pokemon user = pokemon("porygon", 0.8f);
		PokemonEntity entity = battle(user, List.of(user, pokemon("houndour", 0.6f)));
		molang(entity, BeatUpAfterimages.FUNCTION, 2, sendOut(pokemon("machop", 0.8f), 0, 4), 0.3, 0.2);

		// Houndour's afterimage still draws, so the failing Porygon is skipped rather than ending
		// the whole effect.
		assertFalse(drawn(play(20), "houndour", BODY).isEmpty());
	}

	@Test
	void strikersFollowThePendingRequestsOrderElseTheUserGoesFirst() {
		Pokemon a = pokemon("a", 1);
		Pokemon user = pokemon("u", 1);
		Pokemon b = pokemon("b", 1);
		PokemonEntity entity = battle(user, List.of(a, user, b));
		// With no pending request, the user goes first and the others follow in team order: u, a,
		// b.
		assertEquals(List.of("u", "a", "b"), strikers(entity, 3));

		BattleActor actor = entity.getBattle().getActors().getFirst();
		// A request that lists the whole side sets the order, here b, u, a.
		actor.request = request(b, user, a);
		assertEquals(List.of("b", "u", "a"), strikers(entity, 3));
		// A request that lists only b does not set the order, and the result is the same as with
		// no request.
		actor.request = request(b);
		assertEquals(List.of("u", "a", "b"), strikers(entity, 3));
	}

	@Test
	void faintedAndStatusedTeammatesAreSkippedAndTheRestCycleForOneToSixStrikes() {
		Pokemon user = pokemon("u", 1);
		Pokemon fainted = pokemon("f", 1);
		Pokemon poisoned = pokemon("p", 1);
		fainted.health = 0;
		poisoned.status = "poison";
		PokemonEntity entity = battle(user, List.of(user, fainted, poisoned, pokemon("h", 1)));

		// The fainted f and the poisoned p are skipped, so five hits alternate u and h: u, h, u,
		// h, u.
		assertEquals(List.of("u", "h", "u", "h", "u"), strikers(entity, 5));
		// Nine hits give only six strikers.
		assertEquals(6, strikers(entity, 9).size());
		// Zero hits still give one striker, the user.
		assertEquals(List.of("u"), strikers(entity, 0));
		entity.battle = null;
		// Without a battle, the user alone strikes for every hit.
		assertEquals(List.of("u", "u"), strikers(entity, 2));
	}

	/** Sneasel, with Houndour, beats up a Machop four blocks away; returns the frames of the next ticks. */
	private static List<class_4597> beatUp(int hits, int ticks) {
		Pokemon user = pokemon("sneasel", 0.9f);
		PokemonEntity entity = battle(user, List.of(user, pokemon("houndour", 0.6f)));
		molang(entity, BeatUpAfterimages.FUNCTION, hits, sendOut(pokemon("machop", 0.8f), 0, 4), 0.3, 0.2);
		return play(ticks);
	}

	/**
	 * Sends the user out at the origin and gives it a battle with one actor. The team is used as
	 * given, so each test decides whether the user is in it.
	 */
	private static PokemonEntity battle(Pokemon user, List<Pokemon> team) {
		PokemonEntity entity = sendOut(user, 0, 0);
		entity.battle = new PokemonBattle(List.of(new BattleActor(team)));
		return entity;
	}

	private static ShowdownActionRequest request(Pokemon... order) {
		// Lists these Pokémon by uuid, in the order given, as the side of a pending request.
		return new ShowdownActionRequest(new ShowdownSide(Stream.of(order).map(pokemon -> new ShowdownPokemon(pokemon.getUuid())).toList()));
	}

	private static List<String> strikers(PokemonEntity user, int hits) {
		return BeatUpAfterimages.strikers(user, hits).stream().map(teammate -> teammate.species().path()).toList();
	}

	/** Where the frames drew this species' texture in this tint, relative to the camera. */
	private static List<Vector3f> drawn(List<class_4597> frames, String species, int rgb) {
		// The alpha byte is masked off before comparing, so afterimages match their tint at any
		// opacity.
		return frames.stream().flatMap(frame -> frame.buffers.entrySet().stream())
			.filter(entry -> entry.getKey().texture().path().contains(species))
			.flatMap(entry -> entry.getValue().vertices.stream())
			.filter(vertex -> (vertex.color() & 0xFFFFFF) == rgb).map(class_4588.Vertex::pos).toList();
	}
}
