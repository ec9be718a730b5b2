// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the menu that a player has open, or of the player's own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final Player whoClicked;
	private final Inventory clicked;
	private final int slot;
	private final ClickType click;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, Player whoClicked, Inventory clicked, int slot, ClickType click, InventoryAction action) {
		this.view = view;
		this.whoClicked = whoClicked;
		this.clicked = clicked;
		this.slot = slot;
		this.click = click;
		this.action = action;
	}

	public InventoryView getView() {
		return view;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clicked;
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

	public InventoryAction getAction() {
		return action;
	}
}
