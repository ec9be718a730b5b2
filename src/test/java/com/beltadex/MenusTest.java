/*
 * Checks the crafting menus by opening them from a crafting table or the craft subcommand and
 * clicking their slots as a player. Slot 11 of the main menu opens seed crafting, slot 15 opens
 * item crafting, slot 49 goes back and slot 22 closes. slot finds the menu slot holding one of a
 * given item. Crafted results are dropped into the world, so they are counted in the entity list.
 */
package com.beltadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenusTest extends ServerTest {
	private static final String SEED = "WHEAT_SEEDS \"Coal Seed\"";
	private static final String CANNOT = "[Steve] [OreCrops] You can't craft anymore of this item!";

	@Test
	void craftingMenuOpensItsSubMenusAndKeepsItsItems() throws Exception {
		start();
		run("join Steve", "orecrops give coal 1 Steve", "setblock 0 64 0 CRAFTING_TABLE");
		assertTrue(run("use Steve 0 64 0").contains("[Steve] opens the menu Crafting Menu"));
		assertTrue(run("click Steve 11").contains("opens the menu Seed Crafting Menu"));
		assertTrue(run("click Steve 49").contains("opens the menu Crafting Menu"));
		assertTrue(run("click Steve 15").contains("opens the menu Item Crafting Menu"));
		assertTrue(run("click Steve 49").contains("opens the menu Crafting Menu"));
		// Clicks on menu slots and a double-click that gathers like stacks are all cancelled, so
		// the player's only stack stays one seed with nothing after it.
		run("click Steve 0", "click Steve 11", "click Steve 9", "collect Steve 0", "click Steve 49");
		assertTrue(run("inv Steve").contains("inventory: 0: 1 " + SEED + "\n"), "nothing taken out");
		assertTrue(run("click Steve 22").contains("[Steve] closes the menu"));
		assertTrue(run("cmd Steve orecrops craft").contains("opens the menu Crafting Menu"));
	}

	@Test
	void seedCraftingTurnsAnOreIntoSeeds() throws Exception {
		start();
		run("join Steve", "give Steve COAL_ORE 1", "cmd Steve orecrops craft", "click Steve 11");
		int coal = slot("Steve", SEED);
		assertTrue(run("click Steve " + coal).contains("[Steve] hears ENTITY_PLAYER_LEVELUP"));
		// One coal ore gives two Coal Seed items; an ore carrying a display name is not accepted
		// as the cost.
		assertEquals(2, count(run("entities"), "Item at .*Coal Seed"));
		assertFalse(run("inv Steve").contains("COAL_ORE"));
		String printed = run("give Steve COAL_ORE 1 Shiny Coal", "click Steve " + coal);
		assertTrue(printed.contains(CANNOT) && printed.contains("hears ENTITY_VILLAGER_NO"), "a named ore is no cost item: " + printed);
	}

	@Test
	void itemCraftingTurnsNineSeedsIntoAnItem() throws Exception {
		start();
		run("join Steve", "orecrops give coal 10 Steve", "cmd Steve orecrops craft", "click Steve 15");
		assertTrue(run("click Steve " + slot("Steve", "COAL")).contains("hears ENTITY_PLAYER_LEVELUP"));
		String entities = run("entities");
		// Nine of the ten seeds pay for one coal, leaving one.
		assertEquals(1, count(entities, "Item at .* 1 COAL\n"), entities);
		assertTrue(run("inv Steve").contains("inventory: 0: 1 " + SEED));
	}

	@Test
	void craftingNeedsNineSeedsAndShiftClickRepeatsAsFarAsItCan() throws Exception {
		start();
		run("join Steve", "orecrops give coal 8 Steve", "cmd Steve orecrops craft", "click Steve 15");
		int coal = slot("Steve", "COAL");
		assertTrue(run("click Steve " + coal).contains(CANNOT), "eight seeds are too few");
		assertEquals(0, count(run("entities"), "COAL"));

		run("orecrops give coal 56 Steve");
		// The stack of 64 seeds allows seven rounds of nine, which spend 63 seeds and leave one.
		assertTrue(run("click Steve " + coal + " shift").contains("hears ENTITY_PLAYER_LEVELUP"), "seven rounds");
		assertEquals(7, count(run("entities"), "COAL\n"));
		assertTrue(run("inv Steve").contains("inventory: 0: 1 " + SEED + "\n"));
		// One seed left plus 17 gives 18, enough for two rounds before the refusal, so seven plus
		// two makes nine coal.
		assertTrue(run("orecrops give coal 17 Steve", "click Steve " + coal + " shift").contains(CANNOT), "two rounds, then too few");
		assertEquals(9, count(run("entities"), "COAL\n"));

		run("give Steve COAL_ORE 3", "click Steve 49", "click Steve 11");
		int seed = slot("Steve", SEED);
		// Three ores allow three rounds of two seeds each, making six items, before the lack of
		// ore stops the shift-click.
		assertTrue(run("click Steve " + seed + " shift").contains(CANNOT), "three rounds, then no ore");
		assertEquals(6, count(run("entities"), "Item at .*Coal Seed"));
		assertFalse(run("inv Steve").contains("COAL_ORE"));
	}
}
