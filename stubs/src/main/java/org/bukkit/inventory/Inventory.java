// Stand-in for Bukkit's Inventory: slots of item stacks, which stack up to 64.
package org.bukkit.inventory;

import java.util.StringJoiner;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] slots;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	/** Bukkit gives the title to the view; the stand-in keeps it with the inventory that the view shows. */
	public String getTitle() {
		return title;
	}

	/** null for an empty slot, which is also one whose stack was set to AIR or to amount 0. */
	public ItemStack getItem(int slot) {
		ItemStack stack = slots[slot];
		if (stack != null && (stack.getType() == Material.AIR || stack.getAmount() <= 0)) {
			slots[slot] = stack = null;
		}
		return stack;
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++) {
			contents[i] = getItem(i);
		}
		return contents;
	}

	/** Whether stacks similar to the item hold at least that amount together. */
	public boolean containsAtLeast(ItemStack item, int amount) {
		for (ItemStack stack : getContents()) {
			if (stack != null && stack.isSimilar(item)) {
				amount -= stack.getAmount();
			}
		}
		return amount <= 0;
	}

	/** Fills similar stacks, then empty slots; what does not fit is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				ItemStack stack = getItem(i);
				if (stack != null && stack.isSimilar(item) && stack.getAmount() < 64) {
					int moved = Math.min(left, 64 - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (getItem(i) == null) {
					slots[i] = new ItemStack(item);
					slots[i].setAmount(Math.min(left, 64));
					left -= slots[i].getAmount();
				}
			}
		}
	}

	/** Takes each item's amount from similar stacks, as far as there are any. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				ItemStack stack = getItem(i);
				if (stack != null && stack.isSimilar(item)) {
					int taken = Math.min(left, stack.getAmount());
					stack.setAmount(stack.getAmount() - taken);
					left -= taken;
				}
			}
		}
	}

	@Override
	public String toString() {
		StringJoiner joiner = new StringJoiner(", ");
		ItemStack[] contents = getContents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				joiner.add(i + ": " + contents[i]);
			}
		}
		return joiner.toString();
	}
}
