/*
 * Turns crop definition files into seed items and placed crops. A placed crop is an invisible,
 * invulnerable armor stand without gravity, wearing a skull textured for its stage and tagged with
 * Owner, Type and Stage metadata that Functions reads back. Every lookup rereads the crop's YAML
 * through Functions.getCropFile, and seeds are rebuilt from it each time. Removing a crop updates
 * the scoreboard and can drop seeds based on the current stage's seed_amount.
 */
package com.beltadex.crops;

import com.google.common.collect.Lists;
import com.beltadex.OreCrops;
import com.beltadex.utils.Skull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class Crop {
	/**
	 * Reads stages.<stage>.texture from the crop file; buildCrop passes it to
	 * Skull.getCustomSkull.
	 */
	private String getTexture(String type, String stage) {
		return OreCrops.getFunctions().getCropFile(type).getString("stages." + stage + ".texture");
	}

	/**
	 * Crops whose seed cannot be built are skipped; getSeed runs twice for each crop that
	 * succeeds.
	 */
	public List<ItemStack> getAllSeeds()
	{
		List<ItemStack> list = new ArrayList<>();

		for(String str : OreCrops.getFunctions().getAllCrops())
		{
			if(getSeed(str) == null)
			{
				continue;
			}

			list.add(getSeed(str));
		}

		return list;
	}

	public Material getSeedSoil(String type)
	{
		return Material.valueOf(OreCrops.getFunctions().getCropFile(type).getString("seed.soil_block"));
	}

	/**
	 * The seed uses seed.item as material and seed.name as display name; its lore is a fixed tag
	 * line followed by each value under seed.lore in section order, with '&' codes translated. An
	 * unknown material or a missing lore section throws inside the try, is logged, and yields
	 * null.
	 */
	public ItemStack getSeed(String type) {
		try {
			Material mat = Material.valueOf(OreCrops.getFunctions().getCropFile(type).getString("seed.item"));
			String name = ChatColor.translateAlternateColorCodes('&', OreCrops.getFunctions().getCropFile(type).getString("seed.name"));
			ArrayList<String> lore = new ArrayList<String>();
			Collection<Object> file_lore = OreCrops.getFunctions().getCropFile(type).getConfigurationSection("seed.lore").getValues(false).values();

			lore.add("§8[§7OreCrops§8]");
			for(Object str : file_lore)
			{
				lore.add(ChatColor.translateAlternateColorCodes('&', str.toString()));
			}

			ItemStack itemStack = new ItemStack(mat);
			ItemMeta itemMeta = itemStack.getItemMeta();
			itemMeta.setDisplayName(name);
			itemMeta.setLore(lore);
			itemStack.setItemMeta(itemMeta);
			return itemStack;
		} catch (Exception e) {
			OreCrops.getFunctions().sendError("§cCrop File: §7" + type + ".yml §cis corrupted and/or outdated!");
		}

		return null;
	}

	/**
	 * Same as getSeed(type) but the stack holds amount items.
	 */
	public ItemStack getSeed(String type, int amount) {
		try {
			Material mat = Material.valueOf(OreCrops.getFunctions().getCropFile(type).getString("seed.item"));
			String name = ChatColor.translateAlternateColorCodes('&', OreCrops.getFunctions().getCropFile(type).getString("seed.name"));
			ArrayList<String> lore = new ArrayList<String>();
			Collection<Object> file_lore = OreCrops.getFunctions().getCropFile(type).getConfigurationSection("seed.lore").getValues(false).values();

			lore.add("§8[§7OreCrops§8]");
			for(Object str : file_lore)
			{
				lore.add(ChatColor.translateAlternateColorCodes('&', str.toString()));
			}

			ItemStack itemStack = new ItemStack(mat, amount);
			ItemMeta itemMeta = itemStack.getItemMeta();
			itemMeta.setDisplayName(name);
			itemMeta.setLore(lore);
			itemStack.setItemMeta(itemMeta);
			return itemStack;
		} catch (Exception e) {
			OreCrops.getFunctions().sendError("§cCrop File: §7" + type + ".yml §cis corrupted and/or outdated!");
		}

		return null;
	}

	/**
	 * Stage order is the key order of the stages section; Functions relies on it to find the next
	 * and last stage.
	 */
	public List<String> getStages(String type) {
		return new ArrayList<String>(OreCrops.getFunctions().getCropFile(type).getConfigurationSection("stages").getKeys(false));
	}

	public int getStageTime(String type, String stage) {
		return OreCrops.getFunctions().getCropFile(type).getInt("stages." + stage + ".time");
	}

	public void buildCrop(Location loc, String type, OfflinePlayer p, String stage) {
		// Only types registered through Functions.loadCrop are built; others just log an error.
		if (cropsList().contains(type)) {
			ArmorStand as = loc.getWorld().spawn(loc, ArmorStand.class);
			as.setGravity(false);
			as.setCanPickupItems(false);
			as.setInvulnerable(true);
			as.setVisible(false);

			as.setCustomName("OreCrops-Stand");
			as.setHelmet(Skull.getCustomSkull(
					getTexture(type, stage)));
			as.setMetadata("Owner", new FixedMetadataValue(OreCrops.getInstance(), p.getUniqueId().toString()));
			as.setMetadata("Type", new FixedMetadataValue(OreCrops.getInstance(), type));
			as.setMetadata("Stage", new FixedMetadataValue(OreCrops.getInstance(), stage));

			// Registers the new stand with the scoreboard manager with a time value of 1.
			OreCrops.getScores().setCropTime(as, 1);
		} else {
			OreCrops.getFunctions().sendError("§cCould create crop: " + type + "§c type, doesn't have a -yml File.");
		}
	}

	/**
	 * sub_player_count lowers the owner's placed-crop count by one, and drop_drops spawns seeds;
	 * both are read before entity.remove(), while the stand still gives its type, stage and
	 * location.
	 */
	public void removeCrop(Entity entity, OfflinePlayer p, boolean drop_drops, boolean sub_player_count) {
		if(sub_player_count)
		{
			OreCrops.getScores().setPlaceCropsCount(p, OreCrops.getScores().getPlacedCropsCount(p) - 1);
		}

		OreCrops.getScores().removeCrop(entity);

		if(drop_drops)
		{
			// seed_amount under the current stage may be a single number or a range such as 2-5.
			String raw_amount = OreCrops.getFunctions().getCropFile(OreCrops.getFunctions().getCropType(entity)).getString("stages." + OreCrops.getFunctions().getCropStage(entity) + ".drops.seed_amount");
			int drop_amount = getRandomCount(raw_amount);

			if(drop_amount > 0)
			{
				// Each seed drops as its own one-item stack, 1.5 blocks above the stand.
				for(int i=0;i<drop_amount;i++)
				{
					entity.getWorld().dropItemNaturally(entity.getLocation().add(0, 1.5, 0),
							OreCrops.Crops().getSeed(OreCrops.getFunctions().getCropType(entity)));
				}
			}
		}

		entity.remove();
	}

	private List<String> cropsList() {
		return OreCrops.getFunctions().getAllCrops();
	}

	/**
	 * For 2-5 the list holds 2, 3, 4 and 5 and one is picked uniformly; 3 gives 3; anything not
	 * parseable gives 0, and -1 also gives 0 because splitting on '-' leaves an empty first part.
	 */
	private int getRandomCount(String string)
	{
		if(string.contains("-"))
		{
			String[] split = string.split("-");
			List<String> ints = Lists.newArrayList();

			if(OreCrops.getFunctions().isInt(split[0]) && OreCrops.getFunctions().isInt(split[1]))
			{
				for(int i = Integer.parseInt(split[0]);i<=Integer.parseInt(split[1]);i++)
				{
					ints.add("" + i);
				}

				return Integer.parseInt(ints.get(new Random().nextInt(ints.size())));
			}
		}
		else
		{
			if (OreCrops.getFunctions().isInt(string)) {
				return Integer.parseInt(string);
			}
		}

		return 0;
	}
}
