// Bukkit API stand-in.
package org.bukkit.entity;

public interface Player extends LivingEntity, org.bukkit.command.CommandSender {
	org.bukkit.inventory.PlayerInventory getInventory();
	org.bukkit.GameMode getGameMode();
}
