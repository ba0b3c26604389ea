/*
 * Entry point of the Bukkit plugin. On enable it builds the config manager and four totem
 * managers, keeps them in static fields that the rest of the plugin reads through static getters,
 * loads the config, registers the command executor and two event listeners, and starts bStats
 * metrics when the config allows it. The order matters: the instance must be set before the
 * managers are built, and the config must be loaded before the metrics switch is read. On disable
 * every static reference is cleared, so the getters return null outside the enabled period.
 */
package me.Nick.BetterTotems;

import me.Nick.BetterTotems.Commands.BetterTotemCMD;
import me.Nick.BetterTotems.Config.ConfigManager;
import me.Nick.BetterTotems.Listeners.EntityDamage;
import me.Nick.BetterTotems.Listeners.TotemInteract;
import me.Nick.BetterTotems.Totems.FrameTotemManager;
import me.Nick.BetterTotems.Totems.MetaTotemManager;
import me.Nick.BetterTotems.Totems.PlayerTotemManager;
import me.Nick.BetterTotems.Totems.TotemManager;
import org.bstats.bukkit.Metrics;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterTotems extends JavaPlugin {
	
	private static BetterTotems instance;
	private static ConfigManager configManager;
	private static FrameTotemManager frameTotemManager;
	private static MetaTotemManager metaTotemManager;
	private static TotemManager totemManager;
	private static PlayerTotemManager playerTotemManager;
	private static Metrics metrics;
	
	public void onEnable() {
		
		// Must come first, because ConfigManager's field initializers call
		// getInstance().getConfig() and would throw a NullPointerException if instance were still
		// null.
		instance = this;
		configManager = new ConfigManager();
		frameTotemManager = new FrameTotemManager();
		metaTotemManager = new MetaTotemManager();
		totemManager = new TotemManager();
		playerTotemManager = new PlayerTotemManager();
		
		getConfigManager().loadConfig();
		
		registerCommands();
		registerListeners();
		
		// Metrics is only created when the "Metrics" key is true; otherwise getMetrics() returns
		// null.
		if(getConfigManager().config.getBoolean("Metrics"))
			metrics = new Metrics(getInstance(), 6002);
		
	}

	public void onDisable() {
		
		instance = null;
		// The config is cleared before configManager is nulled, because getConfigManager() would
		// return null after the next line.
		getConfigManager().config = null;
		configManager = null;
		frameTotemManager = null;
		metaTotemManager = null;
		totemManager = null;
		playerTotemManager = null;
		metrics = null;
		
	}
	
	/**
	 * All of these static getters return null before onEnable runs and after onDisable runs.
	 */
	public static BetterTotems getInstance() {
		return instance;
	}
	
	public static ConfigManager getConfigManager() {
		return configManager;
	}
	
	public static FrameTotemManager getFrameTotemManager() {
		return frameTotemManager;
	}
	
	public static MetaTotemManager getMetaTotemManager() {
		return metaTotemManager;
	}
	
	public static TotemManager getTotemManager() {
		return totemManager;
	}
	
	public static PlayerTotemManager getPlayerTotemManager() {
		return playerTotemManager;
	}
	
	public static Metrics getMetrics() {
		return metrics;
	}
	
	private void registerCommands() {
		// Bukkit's getCommand finds a command only if the plugin descriptor declares
		// "bettertotems".
		getCommand("bettertotems").setExecutor(new BetterTotemCMD());
	}
	
	private void registerListeners() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new EntityDamage(), getInstance());
		pm.registerEvents(new TotemInteract(), getInstance());
	}

}
