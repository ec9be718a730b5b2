/*
 * Checks the orecrops command's give, clearlag, help and tab completion by typing console lines
 * into a fresh server and matching the printed text. Each test starts its own server on a
 * temporary folder and joins players with the permissions listed after their names. run returns
 * only what was printed since the last call. Lines starting with cmd run the command as that
 * player, while bare lines run it as the console.
 */
package com.beltadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	@Test
	void giveGivesSeedsFromTheConsoleAndAllToAPlayer() throws Exception {
		start();
		run("join Steve orecrops.give");
		// The capitalised Coal is still accepted as the crop type.
		assertTrue(run("orecrops give Coal 5 Steve", "inv Steve").contains("0: 5 WHEAT_SEEDS \"Coal Seed\""));
		String inventory = run("cmd Steve orecrops give all", "inv Steve");
		assertTrue(inventory.contains("0: 6 WHEAT_SEEDS \"Coal Seed\""), inventory);
		// Coal's stack grows from 5 to 6, so all adds one seed of each type, and the pattern finds
		// seven seed stacks, one for each bundled crop type.
		assertEquals(7, count(inventory, "\\d: \\d WHEAT_SEEDS"), inventory);
	}

	@Test
	void giveAnswersEachWrongFormInTheOrderTheCodeChecks() throws Exception {
		start();
		run("join Steve orecrops.give", "join Alex");
		// When a player name is given, the amount is checked first, then the player, then the crop
		// type, and too many arguments are reported only after a valid type; wheat is no loaded
		// crop type.
		String[][] answers = {
				{"cmd Steve orecrops give", "No CropType specified"},
				{"cmd Steve orecrops give coal", "No Amount specified"},
				{"cmd Steve orecrops give coal five", "Amount is not a number"},
				{"cmd Steve orecrops give wheat 5", "Invalid CropType"},
				{"cmd Steve orecrops give wheat five Bob", "Amount is not a number"},
				{"cmd Steve orecrops give wheat 5 Bob", "Player could not be found"},
				{"cmd Steve orecrops give wheat 5 Alex", "Invalid CropType"},
				{"cmd Steve orecrops give coal 5 Alex x", "Too many arguments"},
				{"cmd Alex orecrops give coal 5", "You don't have permission"},
				{"orecrops give coal 5", "No Player specified"},
				{"orecrops give coal five Bob", "Amount is not a number"},
				{"orecrops give wheat 5 Bob", "Player could not be found"},
				{"orecrops give wheat 5 Alex", "Invalid CropType"},
				{"orecrops give coal 5 Alex x", "Too many arguments"}};
		for (String[] answer : answers) {
			assertTrue(run(answer[0]).contains(answer[1]), answer[0]);
		}
		// None of the failed forms, not even those naming Alex, puts a seed in his inventory.
		assertFalse(run("inv Alex").contains("WHEAT_SEEDS"));
	}

	@Test
	void clearlagRemovesTheCropsOfOneOwnerOrAllAndLowersTheCounts() throws Exception {
		start();
		run("join Steve orecrops.clearlag orecrops.limit.default", "join Alex orecrops.limit.default");
		plant("Steve", 0, 0);
		plant("Alex", 2, 0);
		plant("Alex", 4, 0);
		String printed = run("cmd Steve orecrops clearlag Alex");
		// The removal line is printed twice, once to Steve, who ran it, and once to Alex as the
		// owner; Steve's own crop stays, so his count is still 1.
		assertEquals(2, count(printed, "Removed: 2 Armorstands with Owner: Alex"), printed);
		assertTrue(printed.contains("[Alex]"), "the owner is told too");
		assertTrue(run("scoreboard").contains("crps_plcd {Steve=1, Alex=0}"));

		// Without a name every crop goes, here only Steve's last one, and the broadcast reaches
		// the joined players as well as the console.
		assertTrue(run("orecrops clearlag").contains("[Alex] [OreCrops] Removed: 1 Armorstands."), "a broadcast");
		assertEquals(0, count(run("entities"), "ArmorStand"));
		assertTrue(run("scoreboard").contains("crps_plcd {Steve=0, Alex=0}"));

		assertTrue(run("orecrops clearlag Bob").contains("Player could not be found"));
		assertTrue(run("cmd Steve orecrops clearlag Alex x").contains("Too many arguments"));
		assertTrue(run("cmd Alex orecrops clearlag").contains("You don't have permission"));
	}

	@Test
	void helpGoesToTheConsoleAndToPlayers() throws Exception {
		start();
		run("join Steve");
		assertTrue(run("orecrops").contains("Help Menu"));
		assertTrue(run("orecrops craft").contains("Help Menu"), "the console has no menus");
		assertTrue(run("cmd Steve orecrops help").contains("[Steve] ======== [OreCrops] Help Menu"));
		assertTrue(run("cmd Steve orecrops").contains("[Steve] /OreCrops give <CropType> <Amount> [Player]"));
	}

	@Test
	void tabCompletesSubcommandsTypesAmountsAndPlayers() throws Exception {
		start();
		run("join Steve", "join Alex");
		// Matching ignores case, as GI gives give; a player name comes from the command or, where
		// it returns null, from the server's list of joined players.
		assertTrue(run("tab Steve orecrops GI").contains("completes: give\n"));
		assertTrue(run("tab Steve orecrops give co").contains("completes: coal\n"));
		assertTrue(run("tab Steve orecrops give coal ").contains("completes: 1, 64"));
		assertTrue(run("tab Steve orecrops give coal 5 A").contains("completes: Alex\n"));
	}
}
