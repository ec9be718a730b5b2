/*
 * Advances crop growth on each scheduled run. Every crop with a running time gets its counter
 * raised by one, and the crop moves to its next stage once the counter reaches that stage's
 * threshold. A crop already at its last stage has its scores reset, which removes it from later
 * runs.
 */
package com.beltadex.managers;

import com.beltadex.OreCrops;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

public class TimeManager extends BukkitRunnable {
    @Override
    public void run() {
        for (Entity entity : OreCrops.getScores().getAllCropsWithTime()) {
            OreCrops.getScores().setCropTime(entity, OreCrops.getScores().getCropTime(entity) + 1);
            for (String key : OreCrops.Crops().getStages(OreCrops.getFunctions().getCropType(entity))) {
                // The stage list only confirms that the current stage is a known key; break stops
                // the search once the crop has been retired.
                if (OreCrops.getFunctions().getCropStage(entity).equalsIgnoreCase(key)) {
                    if (OreCrops.getFunctions().isCropLastStage(entity)) {
                        OreCrops.getScores().removeCrop(entity);
                        break;
                    } else {
                        if (OreCrops.getScores().getCropTime(entity) >= OreCrops.getFunctions().getCropNextStageTime(entity)) {
                            OreCrops.getFunctions().setNextCropStage(entity);
                        }
                    }
                }
            }
        }
    }
}
