// Stand-in for the game's BannerRenderer: the pattern base, then each layer, dye-tinted.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatternLayers.Layer;

public final class BannerRenderer {
   /**
    * This stub ignores sprites and banner, always takes shield textures from Sheets, and submits
    * no glint, while the game picks banner or shield sprites by the banner flag.
    */
   public static void submitPatterns(SpriteGetter sprites, PoseStack poseStack, SubmitNodeCollector collector, int light,
                                     int overlay, ShieldModel model, Object state, boolean banner, DyeColor baseColor,
                                     BannerPatternLayers patterns) {
      List<Layer> layers = new ArrayList<>(List.of(new Layer("base", baseColor)));
      layers.addAll(patterns.layers());
      for (int i = 0; i < layers.size(); i++) {
         collector.order(i).submitModel(model, state, poseStack, RenderTypes.entityCutout(Sheets.getShieldSprite(layers.get(i).pattern()).texture()),
               light, overlay, layers.get(i).color().getTextureDiffuseColor(), null, 0);
      }
   }
}
