// Stand-in for the game's BannerPatternLayers.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
   public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());

   /**
    * Patterns are plain names, not holders.
    */
   public record Layer(String pattern, DyeColor color) {}
}
