// Stand-in for Bukkit's Action: the kinds of PlayerInteractEvent that the stand-in server sends.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, PHYSICAL
}
