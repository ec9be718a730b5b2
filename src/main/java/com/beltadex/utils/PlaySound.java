package com.beltadex.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * The sounds that the crafting menus play to a player.
 */
public class PlaySound {
	public enum Sounds {
		CANCEL(Sound.BLOCK_CHEST_CLOSE),
		GENERIC(Sound.UI_BUTTON_CLICK),
		CONFIRM(Sound.ENTITY_PLAYER_LEVELUP),
		DENY(Sound.ENTITY_VILLAGER_NO);

		private final Sound sound;

		Sounds(Sound sound) {
			this.sound = sound;
		}
	}

	public static void PlaySound(Player p, Sounds sound) {
		p.playSound(p.getLocation(), sound.sound, 1, 1);
	}
}
