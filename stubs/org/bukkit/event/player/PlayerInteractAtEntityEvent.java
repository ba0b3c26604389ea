// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Lacks the clicked position and cancelling that Bukkit's event has.
 */
public class PlayerInteractAtEntityEvent {
	private final Player player;
	private final Entity clickedEntity;
	private final EquipmentSlot hand;
	public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, EquipmentSlot hand) {
		this.player = who;
		this.clickedEntity = clickedEntity;
		this.hand = hand;
	}
	public Player getPlayer() { return player; }
	public Entity getRightClicked() { return clickedEntity; }
	public EquipmentSlot getHand() { return hand; }
}
