// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Lacks Bukkit's rotation methods for the frame.
 */
public interface ItemFrame extends Entity {
	ItemStack getItem();
	void setItem(ItemStack item);
}
