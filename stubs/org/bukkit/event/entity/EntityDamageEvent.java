// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's, this event can't be cancelled.
 */
public class EntityDamageEvent {
	public enum DamageCause { ENTITY_ATTACK, FALL, FIRE, VOID }
	private final Entity entity;
	private final DamageCause cause;
	private double damage;
	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
		this.cause = cause;
		this.damage = damage;
	}
	public Entity getEntity() { return entity; }
	public DamageCause getCause() { return cause; }
	/** No armour or other modifiers here. */
	public double getFinalDamage() { return damage; }
	public void setDamage(double damage) { this.damage = damage; }
}
