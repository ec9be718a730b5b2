// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
	public Options options() {
		return new Options();
	}

	/** Stand-in for Bukkit's FileConfigurationOptions. */
	public static class Options {
		/** The stand-in keeps no default values, so there are none to copy. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
}
