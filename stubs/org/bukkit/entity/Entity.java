// Bukkit API stand-in.
package org.bukkit.entity;

public interface Entity {
	EntityType getType();
	/** Entities within x, y and z blocks each way, this one left out. */
	java.util.List<Entity> getNearbyEntities(double x, double y, double z);
	void playEffect(org.bukkit.EntityEffect type);
	org.bukkit.persistence.PersistentDataContainer getPersistentDataContainer();
}
