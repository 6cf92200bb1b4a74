// Stand-in for the game's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
   public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = new DataComponentType<>();
   public static final DataComponentType<DyeColor> BASE_COLOR = new DataComponentType<>();
}
