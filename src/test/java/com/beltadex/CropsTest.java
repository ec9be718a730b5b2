/*
 * Checks how seeds become crops and how crops grow, drop and vanish, by acting as a player on
 * farmland and reading the entity list and two scoreboard objectives. crps_plcd counts the crops
 * each player has placed, and crps_time holds a growth time for each growing stand. Most tests
 * plant one coal seed at 0 64 0 through startAndPlant, and assertRemovedWithDrops checks the
 * shared end state after crops are removed.
 */
package com.beltadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class CropsTest extends ServerTest {
	private static final String SEED = "WHEAT_SEEDS \"Coal Seed\"";

	@Test
	void plantingBuildsAnInvisibleStandOwnedByThePlayerAndTakesASeed() throws Exception {
		startAndPlant();
		String owner = Bukkit.getPlayerExact("Steve").getUniqueId().toString();
		String entities = run("entities");
		// The stand sits at the block's centre, half a block below the farmland block, and carries
		// its owner's id, crop type and stage as tags.
		assertTrue(entities.contains("ArmorStand at 0.5 63.5 0.5 \"OreCrops-Stand\" {Owner=" + owner + ", Type=coal, Stage=0}"), entities);
		assertTrue(entities.contains(" invisible ") && entities.contains("skin http://textures.minecraft.net/texture/placeholder-coal-0\n"), entities);
		assertTrue(run("inv Steve").contains("0: 4 " + SEED));
		assertTrue(run("scoreboard").contains("crps_plcd {Steve=1}"));

		// The second use at 0 64 0 is refused because a crop already stands there, and the
		// creative planting at 2 64 0 leaves four seeds.
		run("use Steve 0 64 0", "gamemode creative Steve", "setblock 2 64 0 FARMLAND", "use Steve 2 64 0");
		assertEquals(2, stands().size(), "one crop a block");
		assertTrue(run("inv Steve").contains("0: 4 " + SEED), "none taken in creative");
	}

	@Test
	void cropLimitComesFromTheLimitPermission() throws Exception {
		writeBundled("config.yml", "vip: 50", "big: 5000");
		start();
		// Steve has the default limit of ten, and Alex's default permission carries a minus,
		// giving him zero; Bob's permission names the big entry of 5000, and Sam's names every
		// limit.
		run("join Steve orecrops.limit.default", "join Alex -orecrops.limit.default", "join Bob orecrops.limit.big", "join Sam orecrops.limit.*");
		assertTrue(plant("Alex", 0, 0).contains("[Alex] [OreCrops] You've reached your Crop Limit of: 0"));
		assertTrue(run("inv Alex").contains("0: 5 " + SEED), "nothing taken");
		assertEquals(0, stands().size());
		for (int x = 0; x < 10; x++) {
			plant("Steve", 2 * x, 2);
		}
		assertTrue(plant("Steve", 0, 4).contains("Crop Limit of: 10"));
		assertEquals(10, stands().size());
		// Bob's 5000 is cut down to 999, and Sam's permission for every limit also comes out at
		// 999.
		assertEquals(999, OreCrops.getScores().getMaxCrops(Bukkit.getPlayerExact("Bob")), "capped");
		assertEquals(999, OreCrops.getScores().getMaxCrops(Bukkit.getPlayerExact("Sam")));
	}

	@Test
	void seedAmountIsANumberARangeOrNothing() throws Exception {
		// Coal drops exactly three seeds, iron a random count from two to four, and gold, whose
		// value is neither a number nor a range, drops none.
		writeBundled("coal.yml", "seed_amount: '1'", "seed_amount: '3'");
		writeBundled("iron.yml", "seed_amount: '1'", "seed_amount: '2-4'");
		writeBundled("gold.yml", "seed_amount: '1'", "seed_amount: 'some'");
		start();
		run("join Steve orecrops.limit.default");
		String[] types = {"coal", "iron", "gold"};
		for (int i = 0; i < 3; i++) {
			run("orecrops give " + types[i] + " 1 Steve", "setblock " + 2 * i + " 64 0 FARMLAND", "use Steve " + 2 * i + " 64 0");
		}
		for (int stand : stands()) {
			run("hit Steve " + stand);
		}
		String entities = run("entities");
		assertEquals(3, count(entities, "Item at 0.5 .*Coal Seed"), entities);
		int iron = count(entities, "Item at 2.5 .*Iron Seed");
		assertTrue(iron >= 2 && iron <= 4, entities);
		assertEquals(0, count(entities, "Gold Seed"), entities);
	}

	@Test
	void cropGrowsToTheNextStageWhenItsTimeIsReached() throws Exception {
		startAndPlant();
		// The growth timer runs on tick 1 and then every 20 ticks, so 560 ticks are 28 runs; the
		// 29th run, on tick 561, raises the stage and swaps the head's skin.
		assertTrue(run("tick 560", "entities").contains("Stage=0}"), "28 seconds");
		String entities = run("tick", "entities");
		assertTrue(entities.contains("Stage=1}") && entities.contains("placeholder-coal-1\n"), entities);
		assertEquals(1, stands().size());
	}

	@Test
	void cropAtItsLastStageLeavesTheTimer() throws Exception {
		startAndPlant();
		assertTrue(run("tick 1800", "entities").contains("Stage=2}"));
		// A stand at its last stage has no entry left in crps_time, so later ticks leave it at
		// stage 2.
		assertTrue(run("scoreboard").contains("crps_time {}"));
		assertTrue(run("tick 100", "entities").contains("Stage=2}"));
		assertEquals(1, stands().size());
	}

	@Test
	void harvestDropsTheLastStageSeedsAndReplants() throws Exception {
		startAndPlant();
		run("tick 1800");
		run("useat Steve " + stands().get(0));
		String entities = run("entities");
		int seeds = count(entities, "Item at .*Coal Seed");
		assertTrue(seeds >= 2 && seeds <= 4, entities);
		assertTrue(entities.contains("Stage=0}"), entities);
		// Harvesting keeps the stand and the placed count of one, puts the stand back to stage 0
		// and restarts its time at 1 under the stand's id.
		assertTrue(run("scoreboard").matches("(?s)crps_plcd \\{Steve=1}\\Rcrps_time \\{[-0-9a-f]+=1}\\R"));
	}

	@Test
	void boneMealAddsTheBonusTime() throws Exception {
		startAndPlant();
		run("give Steve BONE_MEAL 2", "hold Steve 1");
		// The bone meal lands in slot 1, beside the seeds in slot 0; one use spends one meal and
		// shows particles a block above the farmland.
		assertTrue(run("useat Steve " + stands().get(0)).contains("5 VILLAGER_HAPPY particles at 0.5 65.0 0.5"));
		assertTrue(run("scoreboard").contains("=11}"), "1 + bonemealbonus 10");
		assertTrue(run("inv Steve").contains("1: 1 BONE_MEAL"));
	}

	@Test
	void hittingACropRemovesItWithItsDrops() throws Exception {
		startAndPlant();
		run("hit Steve " + stands().get(0));
		assertRemovedWithDrops(1);
	}

	@Test
	void tramplingOrBreakingTheFarmlandRemovesTheCrop() throws Exception {
		startAndPlant();
		plant("Steve", 2, 0);
		run("step Steve 0 64 0", "break Steve 2 64 0");
		assertRemovedWithDrops(2);
	}

	@Test
	void explosionRemovesTheCropsWithinFourBlocks() throws Exception {
		startAndPlant();
		plant("Steve", 8, 0);
		// The blast centre is 3.5 64.5 0.5, three blocks from the crop at 0.5 and five from the
		// one at 8.5, so only the first crop goes.
		String entities = run("explode 3 64 0", "entities");
		assertEquals(1, count(entities, "Item at 0.5 .*Coal Seed"), entities);
		assertTrue(entities.contains("ArmorStand at 8.5"), entities);
		assertTrue(run("scoreboard").contains("crps_plcd {Steve=1}"));
	}

	@Test
	void placingABlockOnTopOfACropIsCancelled() throws Exception {
		startAndPlant();
		run("setblock 2 64 0 FARMLAND", "place Steve 0 65 0 STONE", "place Steve 2 65 0 STONE");
		World world = Bukkit.getServer().getWorlds().get(0);
		assertEquals(Material.AIR, world.getBlockAt(0, 65, 0).getType());
		assertEquals(Material.STONE, world.getBlockAt(2, 65, 0).getType());
	}

	@Test
	void pistonsRemoveTheCropsThatTheyPushIntoOrMoveTheFarmlandOf() throws Exception {
		start();
		run("join Steve orecrops.limit.default");
		plant("Steve", 0, 1);
		plant("Steve", 3, 1);
		plant("Steve", 6, 1);
		// The first piston pushes its head into the space above the farmland at 0 64 1 without
		// moving a block, the second pushes the farmland at 3 64 1, and the sticky one pulls the
		// farmland at 6 64 1, two blocks in front of it.
		run("setblock 0 65 0 PISTON south", "piston 0 65 0 push");
		run("setblock 3 64 0 PISTON south", "piston 3 64 0 push");
		run("setblock 6 64 -1 STICKY_PISTON south", "piston 6 64 -1 pull");
		assertRemovedWithDrops(3);
	}

	/** Steve, with the default limit, plants a coal seed at 0 64 0. */
	private void startAndPlant() throws Exception {
		start();
		run("join Steve orecrops.limit.default");
		plant("Steve", 0, 0);
	}

	private void assertRemovedWithDrops(int crops) {
		String entities = run("entities");
		assertEquals(0, count(entities, "ArmorStand"), entities);
		assertEquals(crops, count(entities, "Item at .*Coal Seed"), entities);
		assertTrue(run("scoreboard").contains("crps_plcd {Steve=0}"));
	}
}
