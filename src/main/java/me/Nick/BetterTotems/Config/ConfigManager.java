/*
 * Wraps the plugin's FileConfiguration. loadConfig writes the bundled default config.yml when none
 * exists and then merges in keys from the bundled file with ConfigUpdater. The message getters
 * look up keys under "Messages." and translate '&' colour codes. Other classes read the public
 * config field directly, so reloadConfig must replace it.
 */
package me.Nick.BetterTotems.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.Nick.BetterTotems.BetterTotems;
import com.tchristofferson.configupdater.ConfigUpdater;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
	
	BetterTotems instance = BetterTotems.getInstance();
	
	/**
	 * Captured once at construction, so it goes stale after a plugin reload unless reloadConfig
	 * below reassigns it.
	 */
	public FileConfiguration config = instance.getConfig();
	
	public void loadConfig() {
		instance.saveDefaultConfig();
        instance.saveConfig();
        File configFile = new File(instance.getDataFolder(), "config.yml");
        try {
			ConfigUpdater.update(instance, "config.yml", configFile, new ArrayList<>());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void reloadConfig() {
		instance.reloadConfig();
		// Reassigned so that every caller reading the config field sees the freshly reloaded
		// values.
		config = instance.getConfig();
	}
	
	public String getMessage(String s) {
		return (config.getString("Messages." + s));
	}
	
	public String getColoredMessage(String s, boolean withPrefix) {
		// With a prefix, the two raw strings are joined before colour translation, so a code left
		// open in the prefix carries into the message.
		return withPrefix ? ChatColor.translateAlternateColorCodes('&', getMessage("Prefix") + getMessage(s)) : ChatColor.translateAlternateColorCodes('&', getMessage(s));
	}

}
