// Stand-in for Bukkit's legacy MaterialData: the data of a block that has none to tell.
package org.bukkit.material;

public class MaterialData {
}
