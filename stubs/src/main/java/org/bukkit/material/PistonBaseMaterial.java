// Stand-in for Bukkit's legacy PistonBaseMaterial: the data of a piston, which way it faces.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class PistonBaseMaterial extends MaterialData {
	private final BlockFace facing;

	public PistonBaseMaterial(BlockFace facing) {
		this.facing = facing;
	}

	public BlockFace getFacing() {
		return facing;
	}
}
