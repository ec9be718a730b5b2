/*
 * Keeps crop bookkeeping in two objectives on the server's main scoreboard. crps_plcd holds how
 * many crops each player has placed, keyed by player name, and crps_time holds an age counter for
 * each crop entity, keyed by its UUID string. setupScoreboard must run before the other methods,
 * which fetch the objectives without a null check. getMaxCrops turns limit permissions into a
 * number through the config's limit section, and canPlaceCrop compares that number with the placed
 * count.
 */
package com.beltadex.managers;

import com.beltadex.OreCrops;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {
    org.bukkit.scoreboard.ScoreboardManager scoreboardManager = Bukkit.getScoreboardManager();
    Scoreboard scoreboard = scoreboardManager.getMainScoreboard();

    public void setupScoreboard() {
        if (scoreboard.getObjective("crps_plcd") == null) {
            // Registered only when absent, because the main scoreboard keeps its objectives
            // between restarts and registering a name twice throws.
            scoreboard.registerNewObjective("crps_plcd", "", "crps_plcd");
        }
        if (scoreboard.getObjective("crps_time") == null) {
            scoreboard.registerNewObjective("crps_time", "", "crps_time");
        }
    }

    /**
     * The player must be online, since it is cast to Player to read effective permissions. With
     * the permission orecrops.limit.vip and a limit entry vip: 25, splitting on "limit." leaves
     * "vip", the key matches ignoring case, and 25 is returned; an entry of 5000 is capped at 999.
     * A permission ending in * gives 999 at the first key that is not "*". With no usable
     * permission the result is 0, so canPlaceCrop refuses.
     */
    public int getMaxCrops(OfflinePlayer player) {
        for (PermissionAttachmentInfo perm : ((Player) player).getEffectivePermissions()) {
            if (perm.getValue() && perm.getPermission().startsWith("orecrops.limit.")) {
                String[] value = perm.getPermission().split("limit.");
                ConfigurationSection limit = OreCrops.getInstance().getConfig().getConfigurationSection("limit");
                try {
                    // Permissions set to true are tried in the order the set yields them, and the
                    // first one that resolves returns.
                    for (String key : limit.getKeys(false)) {
                        if (key.equalsIgnoreCase(value[1])) {
                            if (OreCrops.getFunctions().isInt(limit.get(key).toString())) {
                                if (limit.getInt(key) > 999) {return 999;}
                                return limit.getInt(key);
                            }
                            else {
                                OreCrops.getFunctions().sendError("§cLimit at §7" + key + " §cis not a number!");
                            }
                        }
                        else {
                            if (value[1].equalsIgnoreCase("*")) {return 999;}
                        }
                    }
                } catch (Exception e) {
                    OreCrops.getFunctions().sendDebug("§cNo limit values found in Config.");
                }
            }
        }
        return 0;
    }

    public int getPlacedCropsCount(OfflinePlayer player) {
        // A player with no entry yet reads as 0.
        return scoreboard.getObjective("crps_plcd").getScore(player.getName()).getScore();
    }

    public void setPlaceCropsCount(OfflinePlayer player, int score) {
        scoreboard.getObjective("crps_plcd").getScore(player.getName()).setScore(score);
    }

    public void addPlaceCropsCount(OfflinePlayer player) {
        setPlaceCropsCount(player, getPlacedCropsCount(player) + 1);
    }

    public boolean canPlaceCrop(OfflinePlayer player) {
        return getPlacedCropsCount(player) < getMaxCrops(player);
    }

    public void removeCrop(Entity entity) {
        // Resets the entity's UUID entry in every objective, which also drops it from the
        // crps_time scan.
        scoreboard.resetScores(entity.getUniqueId().toString());
    }

    public int getCropTime(Entity entity) {
        return scoreboard.getObjective("crps_time").getScore(entity.getUniqueId().toString()).getScore();
    }

    public void setCropTime(Entity entity, int score) {
        scoreboard.getObjective("crps_time").getScore(entity.getUniqueId().toString()).setScore(score);
    }

    public List<Entity> getAllCropsWithTime() {
        List<Entity> listEntities = new ArrayList<>();
        for (String key : scoreboard.getEntries()) {
            // Only entries whose crps_time is at least 1 are returned, so a crop is aged only once
            // its time has been set to 1 or more; player-name entries read 0 here and are skipped.
            if (scoreboard.getObjective("crps_time").getScore(key).getScore() >= 1) {
                listEntities.add(Bukkit.getEntity(UUID.fromString(key)));
            }
        }
        return listEntities;
    }
}
