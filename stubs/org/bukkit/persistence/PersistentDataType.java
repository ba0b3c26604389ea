// Bukkit API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
	/**
	 * Has none of Bukkit's type and conversion methods.
	 */
	PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<Integer, Integer>() {};
}
