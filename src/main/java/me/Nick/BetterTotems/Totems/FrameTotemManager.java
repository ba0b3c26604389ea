/*
 * Saves a dying entity by using a totem shown in a nearby item frame. FrameGetter collects item
 * frames within the configured search radius, and one is picked at random. Its item is removed,
 * effects are optionally cleared, the configured potion effects are applied, and the resurrection
 * animation plays. Every setting is read from the config on each call, so a reload takes effect
 * right away.
 */
package me.Nick.BetterTotems.Totems;

import java.util.List;
import java.util.Random;

import me.Nick.BetterTotems.BetterTotems;
import me.Nick.BetterTotems.Utils.FrameGetter;
import me.Nick.BetterTotems.Utils.PotionRemover;

import org.bukkit.EntityEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FrameTotemManager {
	
	public boolean tryFrameTotem(LivingEntity ent) {
		
		if(isFrameTotemEnabled()) {
			if(isFrameEntityAllowed(ent.getType())) {
					ItemFrame frame = getRandomFrame(ent);
					// With no frame found the method returns false, letting the caller try another
					// source.
					if(frame == null)
						return false;
					// Clearing the frame's item is what uses up the framed totem.
					frame.setItem(null);
					if(BetterTotems.getConfigManager().config.getBoolean("BetterTotems.FramedTotems.RemoveAllEffects"))
						PotionRemover.clearEffects(ent);
					applyEffects(ent);
					ent.playEffect(EntityEffect.TOTEM_RESURRECT);
					return true;
				}
		}
		return false;
	}
	
	public List<String> getFrameTotemEntitys(){
		return BetterTotems.getConfigManager().config.getStringList("BetterTotems.FramedTotems.AllowedEntitys");
	}
	
	public boolean isFrameEntityAllowed(EntityType type) {
		return getFrameTotemEntitys().contains(type.toString());
	}
	
	public boolean isFrameTotemEnabled() {
		return BetterTotems.getConfigManager().config.getBoolean("BetterTotems.FramedTotems.Enable");
	}

	public void applyEffects(LivingEntity ent) {
		
		for(String effect_string : BetterTotems.getConfigManager().config.getStringList("BetterTotems.FramedTotems.Effects")) {
			// Each entry is "TYPE:duration:level", with the duration in ticks and a 1-based level.
			// For example, "REGENERATION:900:2" gives 45 seconds at amplifier 1.
			String[] split = effect_string.split(":");
			ent.addPotionEffect(new PotionEffect(PotionEffectType.getByName(split[0]), Integer.valueOf(split[1]), (Integer.valueOf(split[2]) - 1)));
		}
		return;
		
	}
	
	public ItemFrame getRandomFrame(LivingEntity ent) { 
		double radius = BetterTotems.getConfigManager().config.getDouble("BetterTotems.FramedTotems.FrameSearchRadius");
		List<ItemFrame> found_frames = FrameGetter.getItemFrames(radius, true, ent);
		// The frame is picked with equal chance from those found; an empty search yields null.
		return found_frames.size() > 0 ? found_frames.get(new Random().nextInt(found_frames.size())) : null;
	}
	
	/**
	 * Uses the same radius and search as getRandomFrame, but only reports whether any frame was
	 * found.
	 */
	public boolean hasFrameNearby(LivingEntity ent) {
		double radius = BetterTotems.getConfigManager().config.getDouble("BetterTotems.FramedTotems.FrameSearchRadius");
		List<ItemFrame> found_frames = FrameGetter.getItemFrames(radius, true, ent);
		if(found_frames.size() > 0)
			return true;
		else
			return false;
	}
}
