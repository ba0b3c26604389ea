/*
 * Intercepts damage that would kill a living entity and tries to save it. Players can be saved by
 * the player totem, and any allowed entity by a stored meta totem or a totem in a nearby item
 * frame. A save sets the event damage to 0 and health to 0.5. The UseFirst setting picks whether
 * the player totem or the other totems are tried first. The PreferOverMetaTotems setting picks
 * frame or meta first.
 */
package me.Nick.BetterTotems.Listeners;

import me.Nick.BetterTotems.BetterTotems;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamage implements Listener{
	
	@EventHandler(priority = EventPriority.HIGH)
	public void mobDamage(EntityDamageEvent e) {
		
		if(!(e.getEntity() instanceof LivingEntity))
			return;
		// Void damage is never intercepted, so entities falling out of the world still die.
		if(e.getCause() == EntityDamageEvent.DamageCause.VOID)
			return;
		LivingEntity ent = (LivingEntity)e.getEntity();
		double dmg = e.getFinalDamage();
		// Only lethal hits go further, judged on damage after reductions. For example, 6 final
		// damage against 4 health continues, while 3 damage returns here.
		if(dmg < ent.getHealth())
			return;
		if(ent instanceof Player)
			if(BetterTotems.getTotemManager().isPlayerFirst()){
				// tryPlayerTotem does not change the event itself, so the save is applied here.
				if(performPlayer(ent, e)) {
					e.setDamage(0);
	            	ent.setHealth(0.5);
	            	return;
	            } else 
	            	performTotems(ent, e);
					// This return runs whether or not performTotems succeeded; on success that
					// method has already applied the save.
					return;
				} else {
					if(performTotems(ent, e))
						return;		
					if(performPlayer(ent, e)) {
						e.setDamage(0);
			           	ent.setHealth(0.5);
			            return;
			        }
			}
		// Non-player entities come straight here and only get the meta and frame chain. A player
		// with UseFirst off reaches it again once both earlier attempts fail.
		performTotems(ent, e);
		return;
		
	}
		
	
	/**
	 * Returns true after applying the save when a meta or frame totem was used. Meta totems are
	 * tried first unless frames are preferred.
	 */
	private boolean performTotems(LivingEntity ent, EntityDamageEvent e) {
		
		if(!BetterTotems.getTotemManager().isFramePrefered()) {
			if(BetterTotems.getMetaTotemManager().tryMetaTotem(ent)) {
				e.setDamage(0);
            	ent.setHealth(0.5);
        		return true;
        	}else {
        		if(BetterTotems.getFrameTotemManager().tryFrameTotem(ent)) {
        			e.setDamage(0);
        	        ent.setHealth(0.5);
        	        return true;
        	        }
        	    return false;
        		}
		}else {
			if(BetterTotems.getFrameTotemManager().tryFrameTotem(ent)) {
				e.setDamage(0);
        	    ent.setHealth(0.5);
        		return true;
        	}else {
        	if(BetterTotems.getMetaTotemManager().tryMetaTotem(ent)) {
        	    e.setDamage(0);
        	    ent.setHealth(0.5);
        	    return true;
        	    }
        	    return false;
        		}
	
		}
	}
	
	/**
	 * Returns false when UsePlugin is off, leaving the death to vanilla handling. It is only
	 * called inside the Player branch, so the cast holds.
	 */
	private boolean performPlayer(LivingEntity ent, EntityDamageEvent e) {
		
		if(!BetterTotems.getConfigManager().config.getBoolean("BetterTotems.DefaultPlayerTotem.UsePlugin"))
				return false;
		return BetterTotems.getPlayerTotemManager().tryPlayerTotem((Player)ent);
	}

}
