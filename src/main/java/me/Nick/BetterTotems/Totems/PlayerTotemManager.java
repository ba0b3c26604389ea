/*
 * Spends one totem of undying from the player's hands, then applies the DefaultPlayerTotem
 * settings in order: an optional clearing of all potion effects, each configured effect, and the
 * resurrect animation. False means neither hand held a totem and nothing changed.
 */
package me.Nick.BetterTotems.Totems;

import me.Nick.BetterTotems.BetterTotems;
import me.Nick.BetterTotems.Utils.PotionRemover;

import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The player's own totem: one held in the main hand, else in the off hand, is used up to save the
 * player.
 */
public class PlayerTotemManager {
	
	public boolean tryPlayerTotem(Player p) {
		
		ItemStack totem = p.getInventory().getItemInMainHand();
		if(totem == null || totem.getType() != Material.TOTEM_OF_UNDYING)
			totem = p.getInventory().getItemInOffHand();
		if(totem == null || totem.getType() != Material.TOTEM_OF_UNDYING)
			return false;
		// Changing the returned stack's amount is what takes the totem from the hand; in the tests
		// an off-hand stack of 2 is left at 1.
		totem.setAmount(totem.getAmount() - 1);
		// Clearing comes first so it never removes the effects added next.
		if(BetterTotems.getConfigManager().config.getBoolean("BetterTotems.DefaultPlayerTotem.RemoveAllEffects"))
			PotionRemover.clearEffects(p);
		for(String effect_string : BetterTotems.getConfigManager().config.getStringList("BetterTotems.DefaultPlayerTotem.Effects")) {
			// Each entry is NAME:ticks:level with a 1-based level: SPEED:20:1 becomes 20 ticks at
			// amplifier 0.
			String[] split = effect_string.split(":");
			p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(split[0]), Integer.valueOf(split[1]), (Integer.valueOf(split[2]) - 1)));
		}
		p.playEffect(EntityEffect.TOTEM_RESURRECT);
		return true;
	}
	
}
