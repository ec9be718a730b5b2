/*
 * Reads plugin settings from the main config and prepares the per-crop YAML files. setupCrops
 * first makes sure each of the seven default crop files exists in the plugin data folder, writing
 * the bundled resource when one is absent. It then loads every non-config file whose load_crop
 * flag is true. The getters read from a configuration object fetched once, when the manager is
 * created.
 */
package com.beltadex.managers;

import com.beltadex.OreCrops;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    FileConfiguration config = OreCrops.getInstance().getConfig();

    public String getPrefix() {
        return config.getString("general.prefix");
    }
    /**
     * True when the prefix path yields a string; getPrefix returns null in the other case.
     */
    public boolean hasCustomPrefix() {
        return config.getString("general.prefix") != null;
    }
    public boolean areErrorMsgEnabled() {return config.getBoolean("messages.showerrormsg");}
    public boolean areDebugMsgEnabled() {return config.getBoolean("messages.showdebugmsg");}

    public boolean canUseBonemeal() {return config.getBoolean("general.canusebonemeal");}
    public boolean canHarvestByRMB() {return config.getBoolean("general.canharvestbyrightclick");}
    public int getBonemealBonus() {return config.getInt("general.bonemealbonus");}

    private FileConfiguration cropcfg;
    private File cropfile;
    private List<String> defaultCrops = Arrays.asList("coal", "iron", "gold", "diamond", "emerald", "redstone", "lapis lazuli");

    public void setupCrops() {
        for (String defaultCrop : defaultCrops) {
            cropfile = new File(OreCrops.getInstance().getDataFolder(), defaultCrop + ".yml");
            if (!cropfile.exists()) {
                OreCrops.getFunctions().sendDebug("§7" + defaultCrop + ".yml §cnot found. Creating Default File.");
                cropcfg = YamlConfiguration.loadConfiguration(cropfile);
                cropcfg.options().copyDefaults(true);
                // replace=false never overwrites an existing file; here the file was just found
                // missing, so the bundled copy is written.
                OreCrops.getInstance().saveResource(defaultCrop + ".yml", false);
            }
        }

        // Every file in the data folder except config.yml is read as a crop file, default or
        // custom. The name before .yml becomes the crop type, so "lapis lazuli.yml" loads "lapis
        // lazuli".
        for (File file : OreCrops.getInstance().getDataFolder().listFiles()) {
            if (!file.getName().equalsIgnoreCase("config.yml")) {
                cropcfg = YamlConfiguration.loadConfiguration(file);
                // A file without load_crop, or with it set to false, is skipped.
                if (cropcfg.getBoolean("load_crop")) {
                    OreCrops.getFunctions().loadCrop(file.getName().split(".yml")[0]);
                    OreCrops.getFunctions().sendDebug("§aSuccesfully loaded: §7" + file.getName());
                }
            }
        }
    }
}
