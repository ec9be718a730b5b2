// Stand-in for Bukkit's Objective: the scores of its entries.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	final Map<String, Integer> scores = new LinkedHashMap<>();
	private final String name;

	Objective(String name) {
		this.name = name;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	@Override
	public String toString() {
		return name + " " + scores;
	}
}
