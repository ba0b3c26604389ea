// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, DIAMOND, TOTEM_OF_UNDYING }
