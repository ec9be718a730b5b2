package com.beltadex.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Builds the player heads that crop stands wear.
 */
public class Skull {
	/**
	 * A player head whose owner profile wears the given skin URL. A texture that is no URL gives a
	 * plain head.
	 */
	public static ItemStack getCustomSkull(String texture) {
		ItemStack head = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
		PlayerTextures textures = profile.getTextures();

		try {
			textures.setSkin(new URL(texture));
		} catch (MalformedURLException e) {
			return head;
		}

		profile.setTextures(textures);
		meta.setOwnerProfile(profile);
		head.setItemMeta(meta);
		return head;
	}
}
