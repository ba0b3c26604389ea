// Bukkit API stand-in.
package org.bukkit.entity;

public enum EntityType { ITEM_FRAME, PLAYER, VILLAGER, WOLF, ZOMBIE }
