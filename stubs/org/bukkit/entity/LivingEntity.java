// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.potion.*;

public interface LivingEntity extends Entity {
	double getHealth();
	void setHealth(double health);
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
	java.util.Collection<PotionEffect> getActivePotionEffects();
}
