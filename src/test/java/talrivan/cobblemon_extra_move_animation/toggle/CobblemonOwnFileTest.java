/*
 * Builds a folder holding its own Beat Up action-effect file and a fabric.mod.json with id
 * cobblemon. Every resource lookup returns this folder's copy before the rest of the classpath,
 * and the game starts only after that is in place. Choosing cobblemon must then put this file
 * live, and choosing this_mod must put the mod's file live. This holds even when a pack above both
 * holds a copy of the cobblemon file.
 */
package talrivan.cobblemon_extra_move_animation.toggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talrivan.cobblemon_extra_move_animation.toggle.MoveTogglesTest.FILE;
import static talrivan.cobblemon_extra_move_animation.toggle.MoveTogglesTest.choose;
import static talrivan.cobblemon_extra_move_animation.toggle.MoveTogglesTest.live;
import static talrivan.cobblemon_extra_move_animation.toggle.MoveTogglesTest.ours;
import static talrivan.cobblemon_extra_move_animation.toggle.MoveTogglesTest.timeline;

import example.Example;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The choices when Cobblemon ships its own Beat Up animation: a Cobblemon found before the stand-in's. */
class CobblemonOwnFileTest {
	private static Path own;

	@BeforeAll
	static void start(@TempDir Path game) throws Exception {
		Path cobblemon = game.resolve("cobblemon");
		own = cobblemon.resolve(FILE);
		Files.createDirectories(own.getParent());
		Files.writeString(cobblemon.resolve("fabric.mod.json"), "{\"id\": \"cobblemon\"}");
		// The single keyframe has a type, which parse requires, so the file loads.
		Files.writeString(own, "{\"timeline\": [{\"type\": \"animation\", \"animation\": [\"physical\"]}]}");
		ClassLoader classes = Thread.currentThread().getContextClassLoader();
		// The folder's URL for each name is put first, even when the folder holds no such file.
		Thread.currentThread().setContextClassLoader(new ClassLoader(classes) {
			@Override
			public Enumeration<URL> getResources(String name) throws IOException {
				List<URL> found = Collections.list(classes.getResources(name));
				found.addFirst(cobblemon.resolve(name).toUri().toURL());
				return Collections.enumeration(found);
			}
		});
		// Started after the class loader swap, so the game finds the folder's copy first.
		Example.start(game, false);
	}

	@Test
	void withOursOnTopCobblemonsChoiceIsItsOwnFile() throws IOException {
		// The found file counts as Cobblemon animating Beat Up itself.
		assertTrue(MoveToggles.cobblemonAnimates("beatup"));
		choose("cobblemon");
		assertEquals(timeline(own), live());
		choose("this_mod");
		assertEquals(timeline(ours()), live());
	}

	@Test
	void aPackAboveOursHoldingCobblemonsOwnLeavesOursForThisMod(@TempDir Path pack) throws IOException {
		Files.createDirectories(pack.resolve(FILE).getParent());
		Files.copy(own, pack.resolve(FILE));
		// The pack holds the same file as Cobblemon's own, yet this_mod still gets the mod's file.
		// The pack is removed at the end so later tests see the game without it.
		Example.server.packs.add(pack);
		choose("this_mod");
		assertEquals(timeline(ours()), live());
		choose("cobblemon");
		assertEquals(timeline(own), live());
		Example.server.packs.remove(pack);
	}
}
