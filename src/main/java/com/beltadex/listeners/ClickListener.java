/*
 * Turns clicks in three chest menus, told apart by their exact window titles, into navigation and
 * crafting. The main menu opens the seed or item submenu, and slots 9 to 44 of each submenu pick a
 * crop by position and call buyStuff, or shiftBuyStuff on a shift-click. Every click inside these
 * menus is cancelled so items can't be taken out. Each outcome plays a sound: confirm on success,
 * deny on failure, cancel for the barrier. Crop data, menus, messages and config values all come
 * through OreCrops static accessors, and the class keeps no state of its own.
 */
package com.beltadex.listeners;

import com.beltadex.OreCrops;
import com.beltadex.utils.PlaySound;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class ClickListener implements Listener {
    /**
     * Runs for every inventory click on the server, so each branch first narrows the event down by
     * clicker, inventory type and window title.
     */
    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        // Only players get past this check, and the later casts of getWhoClicked rely on it.
        if (!(e.getWhoClicked() instanceof Player)) return;
        // Only clicks inside a chest-type inventory are handled; in the player's own inventory
        // below a menu only a double-click is cancelled, as it would gather the menu's items.
        if (e.getClickedInventory() == null || e.getClickedInventory().getType() == null) return;
        if (e.getClickedInventory().getType() != InventoryType.CHEST) {
            // endsWith matches all three menu titles, since each ends in "Crafting Menu", so
            // collecting to the cursor is blocked under any of them.
            if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR && e.getView().getTitle().endsWith("Crafting Menu")) e.setCancelled(true);
            return;
        }
        // Titles are compared case-insensitively with the leading colour code included, so a chest
        // whose title lacks that code falls through every branch untouched.
        if (e.getView().getTitle().equalsIgnoreCase("§8Crafting Menu")) {
            ItemStack item = e.getCurrentItem();
            Player p = (Player) e.getWhoClicked();

            // Cancelled before any other check, so the clicked icon stays in the menu whatever
            // happens below.
            e.setCancelled(true);

            if (item.getType() == Material.BARRIER) {
                PlaySound.PlaySound(p, PlaySound.Sounds.CANCEL);
                p.closeInventory();
            }

            // The submenus are chosen by comparing materials with the icons firstFrom and
            // firstInto, so any clicked item of the same material opens that submenu.
            if (item.getType() == OreCrops.getCraftingMenus().firstFrom().getType()) {
                PlaySound.PlaySound(p, PlaySound.Sounds.GENERIC);
                OreCrops.getCraftingMenus().openSeedCraftingMenu(p);
            }

            if (item.getType() == OreCrops.getCraftingMenus().firstInto().getType()) {
                PlaySound.PlaySound(p, PlaySound.Sounds.GENERIC);
                OreCrops.getCraftingMenus().openItemCraftingMenu(p);
            }
        } else if (e.getView().getTitle().equalsIgnoreCase("§8Seed Crafting Menu")) {
            ItemStack item = e.getCurrentItem();
            Player p = (Player) e.getWhoClicked();
            int slot = e.getSlot();
            e.setCancelled(true);

            // Border panes are decoration and end handling with no sound.
            if (item.getType() == Material.BLACK_STAINED_GLASS_PANE) return;
            if (item.getType() == Material.CYAN_STAINED_GLASS_PANE) return;

            // The barrier here returns to the main menu instead of closing the inventory.
            if (item.getType() == Material.BARRIER) {
                PlaySound.PlaySound(p, PlaySound.Sounds.CANCEL);
                OreCrops.getCraftingMenus().openCraftingMenu(p);
            }

            //crop slots start at 9, one per crop
            if (slot > 8 && slot < 45) {
                // Slot 9 maps to crop index 0 and slot 44 to index 35, so at most 36 crops are
                // reachable. False as the last argument selects crafting seeds from the crop's
                // cost item.
                if (e.getClick().isShiftClick()) {
                    if (shiftBuyStuff(p, item, OreCrops.getFunctions().getAllCrops().get(slot - 9), false)) {
                        PlaySound.PlaySound(p, PlaySound.Sounds.CONFIRM);
                    } else PlaySound.PlaySound(p, PlaySound.Sounds.DENY);

                } else if (buyStuff(p, item, OreCrops.getFunctions().getAllCrops().get(slot - 9), false)) {
                    PlaySound.PlaySound(p, PlaySound.Sounds.CONFIRM);
                } else PlaySound.PlaySound(p, PlaySound.Sounds.DENY);
            }
        } else if (e.getView().getTitle().equalsIgnoreCase("§8Item Crafting Menu")) {
            ItemStack item = e.getCurrentItem();
            Player p = (Player) e.getWhoClicked();
            int slot = e.getSlot();

            e.setCancelled(true);

            if (item.getType() == Material.BLACK_STAINED_GLASS_PANE) return;
            if (item.getType() == Material.CYAN_STAINED_GLASS_PANE) return;

            if (item.getType() == Material.BARRIER) {
                PlaySound.PlaySound(p, PlaySound.Sounds.CANCEL);
                OreCrops.getCraftingMenus().openCraftingMenu(p);
            }

            //crop slots start at 9, one per crop
            if (slot > 8 && slot < 45) {
                // Same layout as the seed menu, but true selects turning 9 seeds into the crop's
                // product, and the clicked item itself is what gets dropped.
                if (e.getClick().isShiftClick()) {
                    if (shiftBuyStuff(p, item, OreCrops.getFunctions().getAllCrops().get(slot - 9), true)) {
                        PlaySound.PlaySound(p, PlaySound.Sounds.CONFIRM);
                    } else PlaySound.PlaySound(p, PlaySound.Sounds.DENY);

                } else if (buyStuff(p, item, OreCrops.getFunctions().getAllCrops().get(slot - 9), true)) {
                    PlaySound.PlaySound(p, PlaySound.Sounds.CONFIRM);
                } else PlaySound.PlaySound(p, PlaySound.Sounds.DENY);
            }
        }
    }

    //Crafting Functions
    public boolean buyStuff(Player p, ItemStack result, String type, boolean seed_to_item) {
        // Performs one craft and reports success. With seed_to_item true, 9 seeds become
        // craft_into_amount copies of result; with false, one cost item becomes craft_from_amount
        // seeds. Any exception thrown while crafting is caught and turned into the same failure
        // message and false.
        int count = 0;

        try {
            if (seed_to_item) {
                //we do a little checkin to determine if u have valid items
                for (ItemStack items : p.getInventory().getContents()) {
                    // Seeds are recognised by display name only, compared case-insensitively with
                    // the seed item's name, and their amounts are summed over every slot; for
                    // example, stacks of 5 and 7 matching seeds give a count of 12.
                    if (items != null && items.getType() != Material.AIR && items.hasItemMeta() && items.getItemMeta().getDisplayName().equalsIgnoreCase(OreCrops.Crops().getSeed(type).getItemMeta().getDisplayName())) {
                        count += items.getAmount();
                    }
                }

                if (count >= 9) { //if u have enough


                    // Output is dropped at the player's feet rather than put in the inventory,
                    // with one dropItem call per unit of craft_into_amount, which is reread from
                    // the crop's file on each loop check.
                    for (int i = 0; i < OreCrops.getFunctions().getCropFile(type).getInt("seed.craft_into_amount"); i++) {
                        p.getWorld().dropItem(p.getLocation(), result); //drop them
                    }

                    // Removal happens after the drops and makes nine removeItem calls with the
                    // stack returned by getSeed, separately from the name-based count above.
                    for (int i = 0; i < 9; i++) { //and then remove the seeds afterwards
                        p.getInventory().removeItem(OreCrops.Crops().getSeed(type));
                    }
                    return true;
                } else { //if u dont have enough
                    p.sendMessage(OreCrops.getPrefix() + "§cYou can't craft anymore of this item!");
                    return false;
                }
            } else {
                //we do a little checkin to determine if u have valid items
                if (p.getInventory().containsAtLeast(OreCrops.getFunctions().getSeedCraftFrom(type), 1)) {
                    for (
                            int i = 0; i < OreCrops.getFunctions().getCropFile(type).getInt("seed.craft_from_amount"); i++) {
                        p.getWorld().dropItem(p.getLocation(), OreCrops.Crops().getSeed(type)); //then craft them
                    }
                    p.getInventory().removeItem(OreCrops.getFunctions().getSeedCraftFrom(type)); //and remove the cost item
                    return true;
                } else {
                    p.sendMessage(OreCrops.getPrefix() + "§cYou can't craft anymore of this item!");
                    return false;
                }
            }
        } catch (Exception e) {
            p.sendMessage(OreCrops.getPrefix() + "§cYou can't craft anymore of this item!");
            return false;
        }
    }

    /**
     * Repeats the single craft in rounds within one call. A round that finds too little stock
     * returns false, and the drops from earlier rounds in the same call are kept.
     */
    public boolean shiftBuyStuff(Player p, ItemStack result, String type, boolean seed_to_item) {
        int count = 0;

        try {


            if (seed_to_item) {
                //we do a little checkin to determine if u have valid items
                for (ItemStack items : p.getInventory().getContents()) {
                    if (items != null && items.getType() != Material.AIR && items.hasItemMeta() && items.getItemMeta().getDisplayName().equalsIgnoreCase(OreCrops.Crops().getSeed(type).getItemMeta().getDisplayName())) {
                        count += items.getAmount();
                    }
                }

                // At most seven crafts, using 63 seeds.
                for (int j = 0; j < 7; j++) {
                    // count is lowered locally instead of rescanning, so 30 seeds give three
                    // rounds (30, 21, 12), and the fourth round, at 3, sends the failure message
                    // and returns false.
                    if (count >= 9) { //if u have enough

                        for (
                                int i = 0; i < OreCrops.getFunctions().getCropFile(type).getInt("seed.craft_into_amount"); i++) {
                            p.getWorld().dropItem(p.getLocation(), result); //drop them
                        }

                        for (int i = 0; i < 9; i++) { //and then remove the seeds afterwards
                            p.getInventory().removeItem(OreCrops.Crops().getSeed(type));
                        }
                        count -= 9;
                    } else {
                        p.sendMessage(OreCrops.getPrefix() + "§cYou can't craft anymore of this item!");
                        return false;
                    }


                }
                // Reached only when all seven rounds succeeded.
                return true;
            } else {

                // Integer division: craft_from_amount 8 gives 64 / 8 = 8
                // rounds, 64 seeds at most. A value of 0 throws ArithmeticException, which the
                // catch turns into a failed craft.
                for (int j = 0; j < 64 / OreCrops.getFunctions().getCropFile(type).getInt("seed.craft_from_amount"); j++) {

                    // Each round rechecks the inventory, because removeItem in the previous round
                    // changed it.
                    if (p.getInventory().containsAtLeast(OreCrops.getFunctions().getSeedCraftFrom(type), 1)) {
                        for (
                                int i = 0; i < OreCrops.getFunctions().getCropFile(type).getInt("seed.craft_from_amount"); i++) {
                            p.getWorld().dropItem(p.getLocation(), OreCrops.Crops().getSeed(type)); //then craft them
                        }
                        p.getInventory().removeItem(OreCrops.getFunctions().getSeedCraftFrom(type)); //and remove the cost item
                    } else {
                        p.sendMessage(OreCrops.getPrefix() + "§cYou can't craft anymore of this item!");
                        return false;
                    }


                }
                // Reached only when every round found the cost item.
                return true;
            }
        } catch (Exception e) {
            p.sendMessage(OreCrops.getPrefix() + "§cYou can't craft anymore of this item!");
            return false;
        }
    }
}
