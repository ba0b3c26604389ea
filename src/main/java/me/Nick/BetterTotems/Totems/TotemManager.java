/*
 * Reads, on each call, the two config switches that EntityDamage uses to order its attempts: frame
 * totems before meta totems, and the player totem before the rest.
 */
package me.Nick.BetterTotems.Totems;

import me.Nick.BetterTotems.BetterTotems;

public class TotemManager {

	public boolean isFramePrefered() {
		return BetterTotems.getConfigManager().config.getBoolean("BetterTotems.FramedTotems.PreferOverMetaTotems");
	}
	
	public boolean isPlayerFirst() {
		return BetterTotems.getConfigManager().config.getBoolean("BetterTotems.DefaultPlayerTotem.UseFirst");
	}
	
	}
