// Stand-in for Bukkit's ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT, DOUBLE_CLICK;

	public boolean isShiftClick() {
		return this == SHIFT_LEFT;
	}
}
