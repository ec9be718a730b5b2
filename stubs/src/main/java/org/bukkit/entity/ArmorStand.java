// Stand-in for Bukkit's ArmorStand: 0.5 wide and 1.975 high from its feet.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends Entity {
	private boolean canPickupItems = true;
	private boolean visible = true;
	private ItemStack helmet;

	public ArmorStand(Location location) {
		super(location, 0.5, 1.975);
	}

	public void setCanPickupItems(boolean canPickupItems) {
		this.canPickupItems = canPickupItems;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Bukkit puts the helmet on the stand's head; here it is only kept for toString.
	 */
	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	@Override
	public String toString() {
		return super.toString() + (visible ? "" : " invisible") + (canPickupItems ? "" : " no-pickup") + (helmet == null ? "" : " helmet " + helmet);
	}
}
