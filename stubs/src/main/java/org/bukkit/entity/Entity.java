// Stand-in for Bukkit's Entity: an id, a UUID, a location with a bounding box, a custom name and metadata.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {
	private static int lastId;

	private final int id = ++lastId;
	private final UUID uniqueId = UUID.randomUUID();
	/**
	 * Fixed at spawn, so nothing here moves the entity, where Bukkit entities fall and get pushed.
	 */
	private final Location location;
	private final double width;
	private final double height;
	private final Map<String, FixedMetadataValue> metadata = new LinkedHashMap<>();
	private String customName;
	private boolean gravity = true;
	private boolean invulnerable;
	private boolean dead;

	protected Entity(Location location, double width, double height) {
		this.location = location.clone();
		this.width = width;
		this.height = height;
	}

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	/** A copy, so that the caller may move it. */
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/**
	 * Keeps one value per key, a later one replacing it; Bukkit keeps a value per key and plugin.
	 */
	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	/** Still readable after remove(). */
	public List<FixedMetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? List.of(metadata.get(key)) : List.of();
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	@Override
	public String toString() {
		return "#" + id + " " + getClass().getSimpleName() + " at " + location + (customName == null ? "" : " \"" + customName + "\"")
				+ (metadata.isEmpty() ? "" : " " + metadata) + (gravity ? "" : " no-gravity") + (invulnerable ? " invulnerable" : "");
	}
}
