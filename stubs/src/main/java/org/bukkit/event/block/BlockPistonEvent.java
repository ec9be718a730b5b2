// Stand-in for Bukkit's BlockPistonEvent: a piston and the blocks that it moves.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockPistonEvent extends Event {
	private final Block piston;
	private final List<Block> blocks;

	protected BlockPistonEvent(Block piston, List<Block> blocks) {
		this.piston = piston;
		this.blocks = blocks;
	}

	public Block getBlock() {
		return piston;
	}

	/** The blocks that the piston moves. */
	public List<Block> getBlocks() {
		return blocks;
	}
}
