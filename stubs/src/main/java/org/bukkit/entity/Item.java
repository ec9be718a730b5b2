// Stand-in for Bukkit's Item: a dropped item stack.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's Item, the stack cannot be read back.
 */
public class Item extends Entity {
	private ItemStack itemStack;

	public Item(Location location) {
		super(location, 0.25, 0.25);
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	@Override
	public String toString() {
		return super.toString() + " " + itemStack;
	}
}
