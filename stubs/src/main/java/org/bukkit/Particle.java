// Stand-in for Bukkit's Particle: the particles that OreCrops shows.
package org.bukkit;

public enum Particle {
	VILLAGER_HAPPY
}
