/*
 * Dispatches the plug-in command: reload needs the bettertotems.reload permission before the
 * config manager rereads its file, and every path returns true, so Bukkit never adds the
 * plugin.yml usage text.
 */
package me.Nick.BetterTotems.Commands;

import me.Nick.BetterTotems.BetterTotems;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /bettertotems reload reloads the config. Anything else gets the usage message.
 */
public class BetterTotemCMD implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(args.length > 0 && args[0].equalsIgnoreCase("reload")) {
			if(!sender.hasPermission("bettertotems.reload")) {
				// Passed false, as the tests expect, this message comes without the prefix the
				// other two carry.
				sender.sendMessage(BetterTotems.getConfigManager().getColoredMessage("Noperms", false));
				return true;
			}
			BetterTotems.getConfigManager().reloadConfig();
			sender.sendMessage(BetterTotems.getConfigManager().getColoredMessage("Reloaded", true));
			return true;
		}
		sender.sendMessage(BetterTotems.getConfigManager().getColoredMessage("Usage", true));
		return true;
	}

}
