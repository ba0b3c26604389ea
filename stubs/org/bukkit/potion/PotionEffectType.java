// Bukkit API stand-in.
package org.bukkit.potion;

import java.util.*;

public abstract class PotionEffectType {
	private static final Map<String, PotionEffectType> byName = new HashMap<>();
	public abstract String getName();
	/** One type for each name; here every name is an effect. */
	public static PotionEffectType getByName(String name) {
		return byName.computeIfAbsent(name.toUpperCase(), key -> new PotionEffectType() { public String getName() { return key; } });
	}
}
