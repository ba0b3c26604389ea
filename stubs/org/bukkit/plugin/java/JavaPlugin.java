// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;

public abstract class JavaPlugin implements org.bukkit.plugin.Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;
	private boolean enabled;

	/** Called by the server that loads the plug-in, before it is enabled. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}
	public void onEnable() {}
	public void onDisable() {}
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}
	public final boolean isEnabled() { return enabled; }
	public final String getName() { return getDataFolder().getName(); }
	public final Server getServer() { return server; }
	public final File getDataFolder() { return configFile.getParentFile(); }
	/** Null for a command that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
	public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/** Reads config.yml from the data folder, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8)));
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Copies the jar's config.yml only when the data folder has none. */
	public void saveDefaultConfig() {
		configFile.getParentFile().mkdirs();
		try (InputStream in = getResource("config.yml")) {
			if (!configFile.exists())
				Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
