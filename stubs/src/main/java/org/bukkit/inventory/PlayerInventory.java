// Stand-in for Bukkit's PlayerInventory: 36 slots, the hot bar 0-8, one of them in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(InventoryType.PLAYER, 36, "Inventory");
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	/** The live stack in the held slot, or AIR when it is empty. */
	public ItemStack getItemInMainHand() {
		ItemStack stack = getItem(heldItemSlot);
		return stack == null ? new ItemStack(Material.AIR) : stack;
	}
}
