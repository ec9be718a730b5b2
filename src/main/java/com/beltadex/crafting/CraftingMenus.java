/*
 * Builds the crafting inventories: a 27-slot main menu with two entry icons and a close button,
 * and two 54-slot lists that show, for each loaded crop, either its seed or its craft_into item.
 * Content comes from the crop list and crop files through Functions and Crop, taken in the order
 * of getAllCrops. Each menu is a fresh inventory with no holder, opened straight for the player;
 * the methods only build and open it.
 */
package com.beltadex.crafting;

import com.beltadex.OreCrops;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftingMenus {
	public void openCraftingMenu(Player p)
	{
		// Every slot is filled with a black pane first, then slots 11, 15 and 22 (middle row left
		// and right, bottom row centre) are overwritten.
		Inventory inv = Bukkit.createInventory(null, 27, "§8Crafting Menu");

		for(int i=0;i<27;i++)
		{
			inv.setItem(i, black());
		}

		inv.setItem(11, firstFrom());
		inv.setItem(15, firstInto());
		inv.setItem(22, cancel());

		p.openInventory(inv);
	}

	public void openSeedCraftingMenu(Player p)
	{
		// Rows 0 and 5 (slots 0-8 and 45-53) form a black frame and rows 1-4 (slots 9-44) are
		// cyan, leaving 36 content slots; the close button sits at slot 49.
		Inventory inv = Bukkit.createInventory(null, 54, "§8Seed Crafting Menu");

		for(int i=0;i<9;i++)
		{
			inv.setItem(i, black());
		}

		for(int i=45;i<54;i++)
		{
			inv.setItem(i, black());
		}

		for(int i=9;i<45;i++)
		{
			inv.setItem(i, cyan());
		}

		inv.setItem(49, cancel());

		// Crops beyond 36 would not fit in slots 9-44, so the menu opens with only the frame and
		// the error gives the excess, e.g. 40 crops reports 4.
		if(OreCrops.getFunctions().getAllCrops().size() > 36)
		{
			OreCrops.getFunctions().sendError("§cToo many Crop Types! §6Message Author to request a higher Crop-Type limit or disable: §7" + (OreCrops.getFunctions().getAllCrops().size() - 36) + " §6Crop-Type files.");
			p.openInventory(inv);
			return;
		}

		// Crop i goes into slot i + 9; if getSeed returns null for a broken file, setItem clears
		// that slot instead of leaving the cyan pane.
		for(int i=0;i<OreCrops.getFunctions().getAllCrops().size();i++)
		{
			inv.setItem(i+9, OreCrops.Crops().getSeed(OreCrops.getFunctions().getAllCrops().get(i)));
		}

		p.openInventory(inv);
	}

	public void openItemCraftingMenu(Player p)
	{
		Inventory inv = Bukkit.createInventory(null, 54, "§8Item Crafting Menu");

		for(int i=0;i<9;i++)
		{
			inv.setItem(i, black());
		}

		for(int i=45;i<54;i++)
		{
			inv.setItem(i, black());
		}

		for(int i=9;i<45;i++)
		{
			inv.setItem(i, cyan());
		}

		inv.setItem(49, cancel());

		if(OreCrops.getFunctions().getAllCrops().size() > 36)
		{
			OreCrops.getFunctions().sendError("§cToo many Crop Types! §6Message Author to request a higher Crop-Type limit or disable: §7" + (OreCrops.getFunctions().getAllCrops().size() - 36) + " §6Crop-Type files.");
			p.openInventory(inv);
			return;
		}

		for(int i=0;i<OreCrops.getFunctions().getAllCrops().size();i++)
		{
			// Same layout as the seed menu, but each slot shows the crop's seed.craft_into
			// material as a single item.
			inv.setItem(i+9, OreCrops.getFunctions().getSeedCraftInto(OreCrops.getFunctions().getAllCrops().get(i)));
		}

		p.openInventory(inv);
	}

	/**
	 * The display name is a single space, so the pane shows no readable name when hovered.
	 */
	private ItemStack black()
	{
		ItemStack item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		return item;
	}

	private ItemStack cyan()
	{
		ItemStack item = new ItemStack(Material.CYAN_STAINED_GLASS_PANE, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Uses the first loaded crop's seed.craft_from material as the icon, so at least one crop must
	 * be loaded or get(0) throws.
	 */
	public ItemStack firstFrom()
	{
		ItemStack item = OreCrops.getFunctions().getSeedCraftFrom(OreCrops.getFunctions().getAllCrops().get(0));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§9Craft Seeds From Ores");
		meta.setLore(Arrays.asList("§7Click to open the §aSeed", "§7Crafting Menu"));
		item.setItemMeta(meta);
		item.setAmount(1);
		return item;
	}

	public ItemStack firstInto()
	{
		// Like firstFrom but with the first crop's seed.craft_into material.
		ItemStack item = OreCrops.getFunctions().getSeedCraftInto(OreCrops.getFunctions().getAllCrops().get(0));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§9Craft Items From Seeds");
		meta.setLore(Arrays.asList("§7Click to open the §aItem", "§7Crafting Menu"));
		item.setItemMeta(meta);
		item.setAmount(1);
		return item;
	}

	public ItemStack cancel()
	{
		ItemStack item = new ItemStack(Material.BARRIER, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§cClose Menu");
		item.setItemMeta(meta);
		return item;
	}
}
