// Stand-in for Bukkit's Scoreboard: objectives that score entries.
package org.bukkit.scoreboard;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<>();

	/**
	 * Criteria and display name are ignored here; Bukkit keeps both on the objective.
	 */
	public Objective registerNewObjective(String name, String criteria, String displayName) {
		if (objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name " + name + " already exists");
		}
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Collection<Objective> getObjectives() {
		return objectives.values();
	}

	/** Drops the entry from every objective. */
	public void resetScores(String entry) {
		for (Objective objective : objectives.values()) {
			objective.scores.remove(entry);
		}
	}

	/** Every entry that has a score. */
	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<>();
		for (Objective objective : objectives.values()) {
			entries.addAll(objective.scores.keySet());
		}
		return entries;
	}
}
