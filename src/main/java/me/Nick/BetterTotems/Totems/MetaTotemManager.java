/*
 * Keeps each entity's meta-totem count as an integer in its persistent data container, under this
 * plugin's "better_totems" key, so the count stays with the entity. TotemInteract adds to the
 * count. tryMetaTotem spends one totem to save a dying entity, applying the configured effects and
 * the resurrection animation. The key is removed once the count drops to zero or below, and
 * hasMetaTotem treats the key's presence as owning a totem.
 */
package me.Nick.BetterTotems.Totems;

import java.util.List;

import me.Nick.BetterTotems.BetterTotems;
import me.Nick.BetterTotems.Utils.PotionRemover;

import org.bukkit.EntityEffect;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MetaTotemManager {
	
	public boolean tryMetaTotem(LivingEntity ent) {
		
		if(isMetaTotemEnabled()) {
			if(isMetaEntityAllowed(ent.getType())) {
					if(hasMetaTotem(ent)) {
						// Effects are cleared before the configured ones are applied, so the new
						// effects survive the clear.
						if(BetterTotems.getConfigManager().config.getBoolean("BetterTotems.MetaTotems.RemoveAllEffects"))
							PotionRemover.clearEffects(ent);
						applyEffects(ent);
						removeMetaTotem(ent);
						ent.playEffect(EntityEffect.TOTEM_RESURRECT);
						return true;
					} else return false;
			}
		}
		return false;
	}
	
	public List<String> getMetaTotemEntitys(){
		return BetterTotems.getConfigManager().config.getStringList("BetterTotems.MetaTotems.AllowedEntitys");
	}
	
	public boolean isMetaEntityAllowed(EntityType type) {
		return getMetaTotemEntitys().contains(type.toString());
	}
	
	public boolean isMetaTotemEnabled() {
		return BetterTotems.getConfigManager().config.getBoolean("BetterTotems.MetaTotems.Enable");
	}
	
	public void applyEffects(LivingEntity ent) {
		
		for(String effect_string : BetterTotems.getConfigManager().config.getStringList("BetterTotems.MetaTotems.Effects")) {
			String[] split = effect_string.split(":");
			// Uses the same "TYPE:duration:level" format as framed totems, with the level lowered
			// by one to get the amplifier.
			ent.addPotionEffect(new PotionEffect(PotionEffectType.getByName(split[0]), Integer.valueOf(split[1]), (Integer.valueOf(split[2]) - 1)));
		}
	}
	
	public boolean hasMetaTotem(LivingEntity ent) {
		if(!(getContainer(ent).has(new NamespacedKey(BetterTotems.getInstance(), "better_totems"), PersistentDataType.INTEGER)))
			return false;
		return true;
	}
	
	public int getMetaTotems(LivingEntity ent) {
		PersistentDataContainer cont = getContainer(ent);
		// A missing key reads as 0, so the first add on a fresh entity stores exactly the added
		// value.
		if(!(hasMetaTotem(ent)))
			return 0;
		return cont.get(new NamespacedKey(BetterTotems.getInstance(), "better_totems"), PersistentDataType.INTEGER);
	}
	
	public int getMaxTotems() {
		return BetterTotems.getConfigManager().config.getInt("BetterTotems.MetaTotems.MaxTotemsPerEntity");
	}
	
	public void addMetaTotem(LivingEntity ent, int value) {
		// Read, add and write back: a stored 2 plus 1 becomes 3.
		getContainer(ent).set(new NamespacedKey(BetterTotems.getInstance(), "better_totems"), PersistentDataType.INTEGER, getMetaTotems(ent) + value);
	}
	
	public void removeMetaTotem(LivingEntity ent) {
		// A stored 1 becomes 0, and the check below then removes the key, so hasMetaTotem reports
		// false afterwards.
		getContainer(ent).set(new NamespacedKey(BetterTotems.getInstance(), "better_totems"), PersistentDataType.INTEGER, getMetaTotems(ent) - 1);
		if(getMetaTotems(ent) <= 0)
			getContainer(ent).remove(new NamespacedKey(BetterTotems.getInstance(), "better_totems"));
		
	}
	
	public PersistentDataContainer getContainer(LivingEntity ent) {
		return ent.getPersistentDataContainer();
	}
	
}
