// Bukkit API stand-in.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final String text;
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		// Bukkit's toString formats an effect differently.
		this.text = type.getName() + ":" + duration + ":" + amplifier;
	}
	public PotionEffectType getType() { return type; }
	/** NAME:durationTicks:amplifier */
	public String toString() { return text; }
}
