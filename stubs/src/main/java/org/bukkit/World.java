// Stand-in for Bukkit's World: blocks by coordinates, AIR until set, and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	/** Removed entities stay here and are left out of every lookup. */
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, 100, 0.5);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}

	public <T extends Entity> T spawn(Location location, Class<T> kind) {
		try {
			T entity = kind.getConstructor(Location.class).newInstance(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + kind.getSimpleName(), e);
		}
	}

	/** A copy, so that the caller may remove entities while it loops. */
	public List<Entity> getEntities() {
		List<Entity> alive = new ArrayList<>();
		for (Entity entity : entities) {
			if (!entity.isDead()) {
				alive.add(entity);
			}
		}
		return alive;
	}

	/** The entities whose bounding box meets the box of the given half sizes around the location. */
	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : getEntities()) {
			Location at = entity.getLocation();
			double half = entity.getWidth() / 2;
			if (Math.abs(at.getX() - location.getX()) <= x + half && Math.abs(at.getZ() - location.getZ()) <= z + half
					&& at.getY() <= location.getY() + y && at.getY() + entity.getHeight() >= location.getY() - y) {
				found.add(entity);
			}
		}
		return found;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item dropped = spawn(location, Item.class);
		dropped.setItemStack(new ItemStack(item));
		return dropped;
	}

	/** The game scatters such a drop a little; the stand-in drops it on the spot. */
	public Item dropItemNaturally(Location location, ItemStack item) {
		return dropItem(location, item);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
		Bukkit.getServer().log("[" + name + "] " + count + " " + particle + " particles at " + location);
	}
}
