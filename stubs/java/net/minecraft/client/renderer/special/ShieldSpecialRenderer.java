// Stand-in for the game's shield renderer, the mixin's target.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.ItemDisplayContext;

public class ShieldSpecialRenderer {
   /** The mixin hooks the end of this constructor to build its submitter. */
   public ShieldSpecialRenderer(SpriteGetter sprites, ShieldModel model) {}

   /**
    * Empty here; the game's renderer draws the shield model, its patterns and its glint.
    */
   public void submit(DataComponentMap components, ItemDisplayContext context, PoseStack poseStack,
                      SubmitNodeCollector collector, int light, int overlay, boolean hasFoil, int outlineColor) {}
}
