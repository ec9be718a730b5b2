// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, it carries no player or item.
 */
public class BlockPlaceEvent extends Event {
	private final Block block;
	private final Block against;

	public BlockPlaceEvent(Block block, Block against) {
		this.block = block;
		this.against = against;
	}

	public Block getBlock() {
		return block;
	}

	public Block getBlockAgainst() {
		return against;
	}
}
