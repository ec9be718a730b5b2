/*
 * Starts the plugin: on enable it creates one of each helper, registers two event listeners and
 * the command, prepares config.yml, then loads crops and limit permissions, sets up the scoreboard
 * and starts the timer task. The helpers live in static fields behind static getters, so other
 * classes reach them through this class and rely on onEnable having run first. getPrefix reads the
 * config manager on every call, so the prefix follows whatever that manager reports at the time.
 */
package com.beltadex;

import com.beltadex.crafting.CraftingMenus;
import com.beltadex.crops.Crop;
import com.beltadex.crops.Functions;
import com.beltadex.listeners.ClickListener;
import com.beltadex.listeners.InteractListener;
import com.beltadex.managers.Commands;
import com.beltadex.managers.ConfigManager;
import com.beltadex.managers.ScoreboardManager;
import com.beltadex.managers.TimeManager;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class OreCrops extends JavaPlugin {
	private static OreCrops instance;
	private static Functions functions;
	private static ConfigManager cfgManager;
	private static Crop crop;
	private static ScoreboardManager sbm;
	private static TimeManager timer;
	private static CraftingMenus cmenus;
	/**
	 * Created when the class loads rather than in initClasses, so it already exists when
	 * initCommands reads its commandName.
	 */
	private static Commands commands = new Commands();

	/**
	 * Compared with plugin.version in config.yml by checkConfig; any mismatch makes the plugin
	 * replace the file with the bundled copy.
	 */
	public static String version = "2.0.0";

	@Override
	public void onEnable() {
		instance = this;
		initClasses();
		initEvents();
		initCommands();
		// loadConfig writes the bundled file only if none exists, checkConfig may delete and
		// rewrite it, and reloadConfig then rereads the file on disk so getConfig matches what was
		// written.
		loadConfig();
		checkConfig();
		reloadConfig();
		// Replaces the manager made in initClasses, so the one used from here on is built after
		// config.yml has been reloaded.
		cfgManager = new ConfigManager();

		//Loads the Crops from the Config
		getCfg().setupCrops();
		//Loads Permissions
		loadPerms();
		//Starts the Scoreboard Manager
		getScores().setupScoreboard();
		// Runs the timer task at once and then every 20 ticks.
		getTimeManager().runTaskTimer(this, 0, 20);
	}

	@Override
	public void onDisable() {
	}

	private void initClasses()
	{
		functions = new Functions();
		cfgManager = new ConfigManager();
		crop = new Crop();
		sbm = new ScoreboardManager();
		timer = new TimeManager();
		cmenus = new CraftingMenus();
	}

	private void initEvents()
	{
		Bukkit.getPluginManager().registerEvents(new InteractListener(), this);
		Bukkit.getPluginManager().registerEvents(new ClickListener(), this);
	}

	private void initCommands()
	{
		// commandName must name a command declared in plugin.yml, otherwise getCommand returns null.
		getCommand(commands.commandName).setExecutor(commands);
		getCommand(commands.commandName).setTabCompleter(commands);
	}

	public static OreCrops getInstance()
	{
		return instance;
	}

	public static Functions getFunctions()
	{
		return functions;
	}

	public static ConfigManager getCfg()
	{
		return cfgManager;
	}

	public static Crop Crops()
	{
		return crop;
	}

	public static ScoreboardManager getScores()
	{
		return sbm;
	}

	public static TimeManager getTimeManager()
	{
		return timer;
	}

	public static CraftingMenus getCraftingMenus()
	{
		return cmenus;
	}

	public static String getPrefix()
	{
		// A custom prefix gets '&' colour codes translated and a trailing space; otherwise the
		// fixed coloured default is used.
		if(getCfg().hasCustomPrefix())
		{
			return ChatColor.translateAlternateColorCodes('&', getCfg().getPrefix() + " ");
		}
		else
		{
			return "§8[§aOreCrops§8]§f ";
		}
	}

	// Creates or Copies the Config file
	private void loadConfig() {
		getInstance().getConfig().options().copyDefaults(true);
		// saveResource with false never overwrites, and the existence check limits it to a missing
		// file.
		if (!new File(getInstance().getDataFolder(), "config.yml").exists()) {
			getInstance().saveResource("config.yml", false);
		}
	}

	private void checkConfig() {
		// On a version mismatch the file is deleted and loadConfig copies the bundled one again;
		// the reloadConfig call in onEnable picks it up.
		if (!getConfig().getString("plugin.version").equals(version)) {
			Bukkit.getConsoleSender().sendMessage("§cReset Outdated Config!");
			new File(getInstance().getDataFolder(), "config.yml").delete();
			loadConfig();
		}
	}

	// Grabs the limits from the config and adds them to the Server as
	// Permissions
	private void loadPerms() {
		ConfigurationSection limit = getConfig().getConfigurationSection("limit");

		try {
			for (String key : limit.getKeys(false)) {

				if (getFunctions().isInt(limit.get(key).toString())) {
					Bukkit.getServer().getPluginManager().addPermission(new Permission("orecrops.limit." + key));
					getFunctions().sendDebug("§7Added: orecrops.limit." + key);
				} else {
					getFunctions().sendError("§cLimit at §7" + key + " §cis not a number!");
				}
			}
		} catch (Exception e) {
			getFunctions().sendError("§cNo limit values found in Config.");
		}
	}
}
