// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the menu that a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final Player whoClicked;
	private final int slot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, Player whoClicked, int slot, ClickType click) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.slot = slot;
		this.click = click;
	}

	public InventoryView getView() {
		return view;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	/** Clicks in the stand-in are always in the menu. */
	public Inventory getClickedInventory() {
		return view.getTopInventory();
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(slot);
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}
}
