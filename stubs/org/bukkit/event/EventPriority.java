// Bukkit API stand-in.
package org.bukkit.event;

/** Handlers are called from LOWEST to MONITOR. */
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
