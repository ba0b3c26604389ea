/*
 * Lets a player store a meta totem on a living entity by right-clicking it while holding a totem
 * of undying in the main hand. Before storing, it checks the feature switch, the use permission,
 * the allowed-entity list and the per-entity maximum, which the maxbypass permission can override.
 * One totem is taken from the hand unless the player is in creative mode, and the player is told
 * the new count.
 */
package me.Nick.BetterTotems.Listeners;

import me.Nick.BetterTotems.BetterTotems;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

public class TotemInteract implements Listener{
	
	@EventHandler
	public void interactEntity(PlayerInteractAtEntityEvent e) {
		
		Player p = e.getPlayer();
		if(e.getRightClicked() instanceof LivingEntity) {
			// Only the main-hand event is handled, so one click adds at most one totem.
			if(e.getHand() != EquipmentSlot.HAND)
				return;
			if(!BetterTotems.getMetaTotemManager().isMetaTotemEnabled())
				return;
			LivingEntity ent = (LivingEntity)e.getRightClicked();
			if(p.getInventory().getItemInMainHand() == null)
				return;
			if(p.getInventory().getItemInMainHand().getType() != Material.TOTEM_OF_UNDYING)
				return;
			if(!p.hasPermission("bettertotems.metatotems.use")) {
				// The missing-permission message is sent without the prefix, unlike the other
				// replies.
				p.sendMessage(BetterTotems.getConfigManager().getColoredMessage("Noperms", false));
				return;
			}
			if(!BetterTotems.getMetaTotemManager().isMetaEntityAllowed(ent.getType())) {
				p.sendMessage(BetterTotems.getConfigManager().getColoredMessage("DisallowedEntity", true));
				return;
			}
			// With a maximum of 3 and 3 stored, the click is refused unless the player has the
			// bypass permission. A bypassing player can push the count past the maximum.
			if(BetterTotems.getMetaTotemManager().getMetaTotems(ent) >= BetterTotems.getMetaTotemManager().getMaxTotems()){
				if(!p.hasPermission("bettertotems.metatotems.maxbypass")) {
				p.sendMessage(BetterTotems.getConfigManager().getColoredMessage("MaxMetaTotems", true));
				return;
				}
			}
			BetterTotems.getMetaTotemManager().addMetaTotem(ent, 1);
        	// Creative players keep the item; everyone else loses one from the held stack.
        	if(!p.getGameMode().equals(GameMode.CREATIVE))
        		p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
			String add_message = BetterTotems.getConfigManager().getColoredMessage("MetaTotemAdded", true);
			// The count is read back after the add, so an entity that had 2 reports 3.
			add_message = add_message.replace("%totems%", String.valueOf(BetterTotems.getMetaTotemManager().getMetaTotems(ent)));
			p.sendMessage(add_message);
		}
		
	}

}
