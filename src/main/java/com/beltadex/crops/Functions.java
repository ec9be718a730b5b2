/*
 * Keeps the list of loaded crop type names and reads every other crop setting from a YAML file
 * named after the type in the data folder, parsed again on each getCropFile call. A placed crop's
 * owner, type and stage come from the armor stand's metadata, and the stage order from
 * Crop.getStages decides the next and last stage; advancing a stage replaces the stand with a new
 * one. It also sends console errors and debug lines gated by config, and takes one item from a
 * player's hand.
 */
package com.beltadex.crops;

import com.beltadex.OreCrops;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Functions {
	/**
	 * Filled by loadCrop in load order; the menus and seed lookup iterate in this order, and
	 * getAllCrops returns this same list rather than a copy.
	 */
	public List<String> all_crops = new ArrayList<String>();

	public List<String> getAllCrops() {
		return this.all_crops;
	}

	/**
	 * Nothing is cached, so a file edit shows up at the next lookup but each call reads the file
	 * again.
	 */
	public FileConfiguration getCropFile(String file_name) {
		return YamlConfiguration
				.loadConfiguration(new File(OreCrops.getInstance().getDataFolder(), file_name + ".yml"));
	}

	public String getSeedTypeFromItem(ItemStack item)
	{
		for(String str : getAllCrops())
		{
			// Compares the item's display name with each crop's translated seed.name, ignoring
			// case; the first match in list order wins and null means no crop matched.
			if(ChatColor.translateAlternateColorCodes('&', getCropFile(str).getString("seed.name")).equalsIgnoreCase(item.getItemMeta().getDisplayName()))
			{
				return str;
			}
		}

		return null;
	}

	public void loadCrop(String name) {
		all_crops.add(name);
	}

	public OfflinePlayer getCropOwner(Entity e) {
		return Bukkit
				.getOfflinePlayer(UUID.fromString(e.getMetadata("Owner").get(0).asString()));
	}

	public String getCropType(Entity e) {
		return e.getMetadata("Type").get(0).asString();
	}

	public String getCropStage(Entity e) {
		return e.getMetadata("Stage").get(0).asString();
	}

	public int getCropStageTime(Entity e) {
		return getCropFile(getCropType(e)).getInt("stages." + getCropStage(e) + ".time");
	}

	/**
	 * Scans the stages until the current one (case-insensitive), then returns the time of the
	 * stage after it; with stages seed, grow, ripe and current grow it returns ripe's time. If the
	 * current stage is last or not found, it logs and returns 0.
	 */
	public int getCropNextStageTime(Entity e) {
		boolean useNext = false;

		for (String str : OreCrops.Crops().getStages(getCropType(e))) {
			if (str.equalsIgnoreCase(getCropStage(e))) {
				useNext = true;
				continue;
			}

			if(useNext)
			{
				return getCropFile(getCropType(e)).getInt("stages." + str + ".time");
			}
		}

		sendError("§cFailed to get next stage from: " + e);
		return 0;
	}

	public void setNextCropStage(Entity e) {
		String next_stage = "";

		// The empty string marks "no next stage"; it only changes when the current stage matches
		// and a stage follows it.
		for(int i=0;i<OreCrops.Crops().getStages(getCropType(e)).size();i++)
		{
			if (OreCrops.Crops().getStages(getCropType(e)).get(i).equalsIgnoreCase(getCropStage(e))
					&& i + 1 < OreCrops.Crops().getStages(getCropType(e)).size()) {
				next_stage = OreCrops.Crops().getStages(getCropType(e)).get(i + 1);
			}
		}

		if(next_stage.equalsIgnoreCase(""))
		{
			sendError("§cCan't continue to next stage!");
			return;
		}

		// The old stand goes without drops and without changing the player's count, then a new one
		// is built at its location with the type and owner still read from e.
		OreCrops.Crops().removeCrop(e, getCropOwner(e), false, false);
		OreCrops.Crops().buildCrop(e.getLocation(), getCropType(e), getCropOwner(e), next_stage);
	}

	public String getCropLastStage(Entity e) {
		// The last key in the stages section counts as the final stage.
		return OreCrops.Crops().getStages(getCropType(e)).get(OreCrops.Crops().getStages(getCropType(e)).size() - 1);
	}

	public boolean isCropLastStage(Entity e) {
		return getCropStage(e).equalsIgnoreCase(getCropLastStage(e));
	}

	public ItemStack getSeedCraftInto(String type)
	{
		return new ItemStack(Material.valueOf(getCropFile(type).getString("seed.craft_into")));
	}

	public ItemStack getSeedCraftFrom(String type)
	{
		return new ItemStack(Material.valueOf(getCropFile(type).getString("seed.craft_from")));
	}

	public void sendError(String string) {
		if (OreCrops.getCfg().areErrorMsgEnabled()) {
			Bukkit.getConsoleSender().sendMessage(OreCrops.getPrefix() + string);
		}
	}

	public void sendDebug(String string) {
		if (OreCrops.getCfg().areDebugMsgEnabled()) {
			Bukkit.getConsoleSender().sendMessage(OreCrops.getPrefix() + string);
		}
	}

	public void subItemInHand(Player p)
	{
		// Creative players keep the item.
		if(p.getGameMode() == GameMode.CREATIVE)
		{
			return;
		}

		ItemStack hand = p.getInventory().getItemInMainHand();

		if(hand.getType() != Material.AIR)
		{
			// A stack of 1 is set to 0 so it empties; an empty hand (AIR) only logs an error.
			if (hand.getAmount() <= 1) {
				hand.setAmount(0);
			} else {
				hand.setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
			}
		}
		else
		{
			sendError("§cInvalid Item Subduction: §f" + p.getName());
		}
	}

	public boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
