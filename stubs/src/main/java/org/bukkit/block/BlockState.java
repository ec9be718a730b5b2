// Stand-in for Bukkit's BlockState: a snapshot of a block, read through its legacy material data.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.bukkit.material.PistonBaseMaterial;

public class BlockState {
	private final Material type;
	private final BlockFace facing;

	public BlockState(Material type, BlockFace facing) {
		this.type = type;
		this.facing = facing;
	}

	public MaterialData getData() {
		if (type == Material.PISTON || type == Material.STICKY_PISTON) {
			return new PistonBaseMaterial(facing);
		}
		return new MaterialData();
	}
}
