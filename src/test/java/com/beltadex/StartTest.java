/*
 * Checks what enabling the plug-in sets up: its data files, the loaded crop types, the growth
 * timer, and the config's prefix, message switches and version check. Each test changes the
 * bundled files before start, because they are read only when the server starts.
 */
package com.beltadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
	@Test
	void startWritesTheFilesLoadsTheCropsAndRunsTheTimer() throws Exception {
		start();
		for (String name : new String[] {"config.yml", "coal.yml", "iron.yml", "gold.yml", "diamond.yml", "emerald.yml", "redstone.yml", "lapis lazuli.yml"}) {
			assertTrue(dataFile(name).isFile(), name);
		}
		run("join Steve");
		String crops = run("tab Steve orecrops give ");
		// Seven crop names are offered, one for each crop file; config.yml holds no crop.
		assertEquals(7, count(crops, "coal|iron|gold|diamond|emerald|redstone|lapis lazuli"), crops);

		run("join Alex orecrops.limit.default");
		plant("Alex", 0, 0);
		String scores = run("tick 19", "scoreboard");
		assertTrue(scores.contains("crps_plcd {Alex=1}"), scores);
		// Planting sets the time to 1, the timer's run on tick 1 raises it to 2, and the run on
		// tick 21 raises it to 3.
		assertTrue(scores.contains("=2}"), "one run on the first tick: " + scores);
		assertTrue(run("tick 20", "scoreboard").contains("=3}"), "then one every 20 ticks");
	}

	@Test
	void configSetsThePrefixAndSwitchesTheConsoleLines() throws Exception {
		writeBundled("config.yml", "vip: 50", "bad: lots");
		String printed = start();
		assertTrue(printed.contains("[OreCrops] Limit at bad is not a number!"), printed);
		assertFalse(printed.contains("Succesfully loaded"), "debug lines are off: " + printed);
		assertNotNull(Bukkit.getPluginManager().getPermission("orecrops.limit.default"));

		write("config.yml", String.join("\n", "plugin:", "  version: 2.0.0", "general:", "  prefix: '&2[Farm]'",
				"messages:", "  showerrormsg: false", "  showdebugmsg: true", "limit:", "  bad: lots"));
		printed = start();
		assertTrue(printed.contains("[Farm] Succesfully loaded: coal.yml"), printed);
		assertFalse(printed.contains("not a number"), "error lines are off: " + printed);
		assertTrue(run("orecrops give").startsWith("[Farm] No CropType specified"));
	}

	@Test
	void outdatedConfigIsReplacedAndACropFileSetToFalseIsNotLoaded() throws Exception {
		writeBundled("config.yml", "version: 2.0.0", "version: 1.0.0");
		// The bundled version is 2.0.0, so 1.0.0 counts as outdated and the file is rewritten;
		// coal, switched off, is missing from completion.
		writeBundled("coal.yml", "load_crop: true", "load_crop: false");
		String printed = start();
		assertTrue(printed.contains("Reset Outdated Config!"), printed);
		assertTrue(Files.readString(dataFile("config.yml").toPath()).contains("version: 2.0.0"));

		run("join Steve");
		String crops = run("tab Steve orecrops give ");
		assertFalse(crops.contains("coal"), crops);
		assertTrue(crops.contains("iron"), crops);
	}
}
