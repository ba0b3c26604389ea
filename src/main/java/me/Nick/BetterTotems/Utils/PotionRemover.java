/*
 * Strips every potion effect currently active on a living entity, removing each one by its effect
 * type.
 */
package me.Nick.BetterTotems.Utils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public class PotionRemover {

    public static void clearEffects(LivingEntity ent) {
        for(PotionEffect effect: ent.getActivePotionEffects()) ent.removePotionEffect(effect.getType());
    }


}
