/*
 * Each test enables the plug-in on a fresh in-process server over a temporary folder, types
 * console lines and compares what they print. start must come before run, and a test that starts
 * again calls stop first; stop nulls server, so the @After call then does nothing.
 */
package me.Nick.BetterTotems;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Runs console lines on the stand-in server with the plug-in loaded. */
public class BetterTotemsTest {
	/**
	 * Expected lines carry the [Steve] sender name and colour codes already turned into section
	 * signs; only NOPERMS lacks the [Totems] prefix.
	 */
	static final String P = "[Steve] \u00a76[Totems] \u00a77", NOPERMS = "[Steve] \u00a7cYou do not have permission.\n", MAX = P + "This entity holds the most totems it can.\n";
	/**
	 * A save prints the resurrect effect, then 0.5 health; EFFECTS is what the shipped config
	 * leaves, as NAME:ticks:amplifier.
	 */
	static final String SAVED = "TOTEM_RESURRECT\n#2 health 0.5\n", EFFECTS = "effects [REGENERATION:900:1, ABSORPTION:100:1, FIRE_RESISTANCE:800:0]";
	/** #2, a villager beside the player, who may add meta totems to it. */
	static final String VILLAGER = "spawn VILLAGER 0 0 0; hold TOTEM_OF_UNDYING 9; perm bettertotems.metatotems.use";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;
	Path config;

	/** Enables the plug-in, its config.yml first edited by pairs of regex and replacement. */
	void start(String... edits) throws Exception {
		config = dir.getRoot().toPath().resolve("plugins/BetterTotems/config.yml");
		String text = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")));
		// Edits come in pairs, and each replaces only the first match of its regex.
		for (int i = 0; i < edits.length; i += 2)
			text = text.replaceFirst(edits[i], edits[i + 1]);
		// Without edits no file is written, so enabling must create one.
		if (edits.length > 0)
			write(text);
		server = new StandInServer(dir.getRoot(), new PrintStream(out, true));
		server.load();
	}

	String read() throws IOException { return new String(Files.readAllBytes(config)); }

	void write(String text) throws IOException {
		config.getParent().toFile().mkdirs();
		Files.write(config, text.getBytes());
	}

	/** Console lines split at "; ", and what they print. */
	String run(String lines) {
		out.reset();
		for (String line : lines.split("; "))
			server.run(line);
		return out.toString();
	}

	static String added(int totems) { return P + "This entity now holds " + totems + " totems.\n"; }

	@After
	public void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	@Test
	public void enableWritesConfigFillingMissingKeys() throws Exception {
		start();
		assertTrue(read().contains("Usage: 'Usage: /bettertotems reload'"));
		assertNotNull(BetterTotems.getMetrics());
		stop();
		// Enabling keeps this Prefix, fills MaxTotemsPerEntity from the jar's defaults and, with
		// Metrics false, starts no metrics.
		write("Metrics: false\nMessages:\n  Prefix: '>'\n");
		start();
		assertTrue(read().contains("Prefix: '>'") && read().contains("MaxTotemsPerEntity: 3"));
		assertNull(BetterTotems.getMetrics());
	}

	@Test
	public void rightClickStoresMetaTotems() throws Exception {
		start();
		// Stack of 5: without the use permission, one message covers both hand events; the zombie
		// is refused; three clicks reach the cap of 3; the fourth is refused without spending;
		// maxbypass allows a fourth, and creative a fifth that spends none, leaving 1.
		assertEquals("#2 VILLAGER\n#3 ZOMBIE\n" + NOPERMS + P + "This entity can not hold totems.\n" + added(1) + added(2) + added(3) + MAX + added(4) + added(5)
				+ "#1 PLAYER health 20.0 effects [] data {} main TOTEM_OF_UNDYING x1 off AIR x0\n",
				run("spawn VILLAGER 0 0 0; spawn ZOMBIE 0 0 0; hold TOTEM_OF_UNDYING 5; click 2; perm bettertotems.metatotems.use; click 3; click 2; click 2; click 2; click 2; "
						+ "perm bettertotems.metatotems.maxbypass; click 2; gamemode CREATIVE; click 2; info 1"));
	}

	@Test
	public void metaTotemSavesFromFatalHitButNotVoid() throws Exception {
		start();
		run(VILLAGER + "; click 2; click 2");
		// 5 damage leaves 15; 30 would kill, so one of the two stored totems saves #2, leaving 1,
		// but void damage kills anyway.
		assertEquals("#2 health 15.0\n#2 " + SAVED + "#2 VILLAGER health 0.5 " + EFFECTS + " data {bettertotems:better_totems=1}\n#2 died\n",
				run("damage 2 5 FALL; damage 2 30 ENTITY_ATTACK; info 2; damage 2 1 VOID"));
	}

	@Test
	public void framedTotemWithinRadiusSaves() throws Exception {
		start();
		run("spawn VILLAGER 0 0 0; spawn ITEM_FRAME 5 -5 5 TOTEM_OF_UNDYING; spawn ITEM_FRAME 6 0 0 TOTEM_OF_UNDYING; spawn ITEM_FRAME 1 0 0 DIAMOND");
		// The totem framed at 5,-5,5 saves #2 and leaves AIR; the second hit kills though the
		// frame at 6,0,0 still holds one.
		assertEquals("#2 " + SAVED + "#3 ITEM_FRAME item AIR\n#2 died\n", run("damage 2 20 FALL; info 3; damage 2 1 FALL"));
	}

	@Test
	public void preferOverMetaTotemsPicksTheOrder() throws Exception {
		for (String frameFirst : new String[] {"false", "true"}) {
			// With true the frame is spent and the meta count stays 1; with false the meta totem
			// is spent and its key is gone at 0.
			start("Prefer(.*)false", "Prefer$1" + frameFirst);
			run(VILLAGER + "; click 2; spawn ITEM_FRAME 0 1 0 TOTEM_OF_UNDYING; damage 2 30 FIRE");
			assertTrue(run("info 2; info 3").endsWith(frameFirst.equals("true") ? "=1}\n#3 ITEM_FRAME item AIR\n" : "{}\n#3 ITEM_FRAME item TOTEM_OF_UNDYING\n"));
			stop();
		}
	}

	@Test
	public void removeAllEffectsClearsThemFirst() throws Exception {
		for (String remove : new String[] {"true", "false"}) {
			// The frame meets the first hit and the meta totem clicked on after it meets the
			// second, whose list is cut to SPEED:20:1; removal decides whether the first save's
			// effects still precede SPEED:20:0.
			start("Remove(.*)true", "Remove$1" + remove, "- REGEN(.*\n.*\n.*)", "- SPEED:20:1");
			run(VILLAGER + "; spawn ITEM_FRAME 0 0 1 TOTEM_OF_UNDYING; damage 2 30 FALL; click 2; damage 2 30 FALL");
			assertTrue(run("info 2").contains((remove.equals("true") ? "[" : "800:0, ") + "SPEED:20:0]"));
			stop();
		}
	}

	@Test
	public void heldTotemSavesPlayer() throws Exception {
		start();
		// The main hand is empty, so the off-hand stack of 2 is spent down to 1.
		assertEquals("#1 TOTEM_RESURRECT\n#1 health 0.5\n#1 PLAYER health 0.5 " + EFFECTS + " data {} main AIR x0 off TOTEM_OF_UNDYING x1\n",
				run("hold TOTEM_OF_UNDYING 2 OFF_HAND; damage 1 40 ENTITY_ATTACK; info 1"));
		stop();
		// With UsePlugin false nothing saves the player, since this server handles no totems
		// itself.
		start("UsePlugin: true", "UsePlugin: false");
		assertEquals("#1 died\n", run("hold TOTEM_OF_UNDYING 2; damage 1 40 ENTITY_ATTACK"));
	}

	@Test
	public void useFirstPicksHeldOrMetaTotem() throws Exception {
		for (String first : new String[] {"true", "false"}) {
			start("UseFirst: true", "UseFirst: " + first);
			// Clicking the player itself stores one meta totem; UseFirst true spends the held
			// totem first, false the stored one.
			run("hold TOTEM_OF_UNDYING 3; perm bettertotems.metatotems.use; click 1; damage 1 40 ENTITY_ATTACK");
			assertTrue(run("info 1").endsWith(first.equals("true") ? "=1} main TOTEM_OF_UNDYING x1 off AIR x0\n" : "{} main TOTEM_OF_UNDYING x2 off AIR x0\n"));
			stop();
		}
	}

	@Test
	public void reloadCommandPutsEditsInForce() throws Exception {
		start();
		run(VILLAGER);
		// Edited on disk only: the next click still uses cap 3 and the old text, and after reload
		// #2 is at the new cap of 1 while a fresh #3 gets the new message.
		write(read().replace("Entity: 3", "Entity: 1").replace("This entity now", "Now"));
		assertEquals(NOPERMS + added(1) + P + "Usage: /bettertotems reload\n" + P + "Config reloaded.\n" + MAX + "#3 VILLAGER\n" + P + "Now holds 1 totems.\n",
				run("/bettertotems reload; click 2; /bettertotems; perm bettertotems.reload; /bettertotems reload; click 2; spawn VILLAGER 0 0 0; click 3"));
	}
}
