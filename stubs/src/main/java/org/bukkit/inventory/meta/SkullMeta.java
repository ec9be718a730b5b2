// Stand-in for Bukkit's SkullMeta: a head whose owner profile carries the skin.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
	private PlayerProfile ownerProfile;

	public void setOwnerProfile(PlayerProfile ownerProfile) {
		this.ownerProfile = ownerProfile;
	}

	private Object skin() {
		return ownerProfile == null ? null : ownerProfile.getTextures().getSkin();
	}

	@Override
	public boolean equals(Object other) {
		// Heads compare by skin alone here; Bukkit compares the whole owner profile.
		return super.equals(other) && Objects.equals(skin(), ((SkullMeta) other).skin());
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return super.toString() + (skin() == null ? "" : " skin " + skin());
	}
}
