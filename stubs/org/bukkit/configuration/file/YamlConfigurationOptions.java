// Bukkit API stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	boolean copyDefaults;
	/** Comments are not written here. */
	public YamlConfigurationOptions header(String value) { return this; }
	public YamlConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
}
