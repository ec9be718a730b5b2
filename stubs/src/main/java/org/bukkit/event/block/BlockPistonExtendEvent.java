// Stand-in for Bukkit's BlockPistonExtendEvent.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit, it gives no direction.
 */
public class BlockPistonExtendEvent extends BlockPistonEvent {
	public BlockPistonExtendEvent(Block piston, List<Block> blocks) {
		super(piston, blocks);
	}
}
