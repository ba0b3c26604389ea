package me.Nick.BetterTotems.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;

public class FrameGetter {

    public static List<ItemFrame> getItemFrames(double range, boolean onlyWithTotems, Entity entity) {
        List<ItemFrame> frames = new ArrayList<>();
        // The box reaches range blocks each way on every axis, so range 5 searches a 10-block
        // cube; the entity itself is excluded.
        for(Entity nearby : entity.getNearbyEntities(range, range, range)) {
            if (nearby instanceof ItemFrame) {
                frames.add((ItemFrame)nearby);
            }
        }

        if (onlyWithTotems) {
            List<ItemFrame> with_totems = new ArrayList<>();
            for(ItemFrame frame : frames) {
                // Frames holding anything other than a totem are dropped.
                if (frame.getItem().getType() != Material.TOTEM_OF_UNDYING) continue;
                with_totems.add(frame);
            }
            return with_totems;
        }

        return frames;
    }
}
