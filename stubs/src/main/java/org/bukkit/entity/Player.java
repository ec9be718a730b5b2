// Stand-in for Bukkit's Player: the permissions that the stand-in server grants, a leading - setting one to false; messages, sounds and menus go to the server's output.
package org.bukkit.entity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player extends Entity implements OfflinePlayer, CommandSender {
	private final String name;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private InventoryView openInventory;

	public Player(String name, Location location, List<String> permissions) {
		super(location, 0.6, 1.8);
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().log("[" + name + "] " + message);
	}

	/**
	 * Only an exact entry grants it; Bukkit also weighs operator status and the default of a
	 * permission that is not set.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Set<PermissionAttachmentInfo> getEffectivePermissions() {
		Set<PermissionAttachmentInfo> effective = new LinkedHashSet<>();
		for (String permission : permissions) {
			effective.add(new PermissionAttachmentInfo(permission.replaceFirst("^-", ""), !permission.startsWith("-")));
		}
		return effective;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public InventoryView openInventory(Inventory inventory) {
		openInventory = new InventoryView(inventory);
		Bukkit.getServer().log("[" + name + "] opens the menu " + openInventory.getTitle());
		return openInventory;
	}

	/** The menu that the player has open, or null. */
	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public void closeInventory() {
		// Bukkit fires an InventoryCloseEvent and then reports the player's own inventory view,
		// never null.
		openInventory = null;
		Bukkit.getServer().log("[" + name + "] closes the menu");
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().log("[" + name + "] hears " + sound);
	}
}
