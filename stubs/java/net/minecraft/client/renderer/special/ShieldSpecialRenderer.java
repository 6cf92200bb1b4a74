// Stand-in for the game's shield renderer, the mixin's target.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.ItemDisplayContext;

public class ShieldSpecialRenderer {
   private final ShieldModel model;
   private final SpriteGetter sprites;

   public ShieldSpecialRenderer(SpriteGetter sprites, ShieldModel model) {
      this.sprites = sprites;
      this.model = model;
   }

   public void submit(DataComponentMap components, ItemDisplayContext context, PoseStack poseStack,
                      SubmitNodeCollector collector, int light, int overlay, boolean hasFoil, int outlineColor) {}
}
