// Stand-in for Bukkit's Sound: the sounds that OreCrops plays.
package org.bukkit;

public enum Sound {
	BLOCK_CHEST_CLOSE, UI_BUTTON_CLICK, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO
}
