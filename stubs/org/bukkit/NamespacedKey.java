// Bukkit API stand-in.
package org.bukkit;

public final class NamespacedKey {
	private final String id;
	/**
	 * Unlike Bukkit, which rejects invalid characters, this accepts any name and key.
	 */
	public NamespacedKey(org.bukkit.plugin.Plugin plugin, String key) { id = (plugin.getName() + ":" + key).toLowerCase(); }
	public boolean equals(Object obj) { return obj instanceof NamespacedKey && id.equals(obj.toString()); }
	public int hashCode() { return id.hashCode(); }
	public String toString() { return id; }
}
