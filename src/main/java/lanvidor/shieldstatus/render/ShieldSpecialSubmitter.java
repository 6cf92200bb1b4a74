/*
 * Draws a shield item through a submit node collector, picking between an opaque cutout path and a
 * translucent path from the alpha byte of a configured tint. Each submit call refreshes the config
 * state, reads the banner patterns and base color from the item's components, and hands them to
 * one of the two private paths. Afterwards, a configured banner texture is drawn as a custom quad
 * with the same tint. On the translucent path, patterned shields use a baked frame and face
 * texture pair from PatternedShieldTextures, and fall back to the plain sheet when baking yields
 * nothing.
 */
package lanvidor.shieldstatus.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Objects;

import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import lanvidor.shieldstatus.ShieldStatus;

public class ShieldSpecialSubmitter {
   private final ShieldModel model;
   private final SpriteGetter sprites;
   private final ShieldSpecialConfigState state;

   public ShieldSpecialSubmitter(ShieldModel model, SpriteGetter sprites) {
      this.model = model;
      this.sprites = sprites;
      this.state = new ShieldSpecialConfigState();
   }

   public void submit(ItemDisplayContext context, DataComponentMap components, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, boolean hasFoil) {
      ShieldStatus.checkDisplayContext(context);

      // Reloads the per-submitter config state before its tint, sheet and banner fields are read,
      // so each call uses the values from this extraction.
      state.extractConfigState();
      int tint = state.tintedColor.getRGB();
      Identifier sheet = state.shieldSheet;

      BannerPatternLayers patterns = components != null
            ? components.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY)
            : BannerPatternLayers.EMPTY;
      DyeColor baseColor = components != null ? components.get(DataComponents.BASE_COLOR) : null;
      // A base color alone counts as patterned, so a dyed shield with no layers still gets its
      // color drawn; with no base color, any layers are drawn over white.
      boolean hasPatterns = !patterns.layers().isEmpty() || baseColor != null;
      DyeColor patternBase = Objects.requireNonNullElse(baseColor, DyeColor.WHITE);

      // The top byte is the tint's alpha, so 0xFF336699 gives 255 and takes the cutout path, while
      // 0x80336699 gives 128 and goes translucent.
      if (tint >>> 24 == 255) {
         // Fully opaque: the stock cutout path.
         submitOpaque(poseStack, submitNodeCollector, lightCoords, overlayCoords, hasFoil, tint, sheet, hasPatterns, patternBase, patterns);
      } else {
         // Any translucency moves the shield onto the translucent pipeline. Patterned shields draw a
         // baked frame + face pair; plain shields draw their sheet with the tint alpha.
         submitSeeThrough(poseStack, submitNodeCollector, lightCoords, overlayCoords, hasFoil, tint, sheet, hasPatterns, patternBase, patterns);
      }

      if (state.banner != null) {
         // One past the pattern layer count, so with two layers the banner is at order 3, one
         // below the glint's order of 4 in submitOpaque.
         int bannerOrder = patterns.layers().size() + 1;
         submitNodeCollector.order(bannerOrder).submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(state.banner), (pose, consumer) ->
               BannerQuad.emit(pose, consumer, lightCoords, overlayCoords, tint));
      }
   }

   private void submitOpaque(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords,
                             boolean hasFoil, int tint, Identifier sheet, boolean hasPatterns,
                             DyeColor patternBase, BannerPatternLayers patterns) {
      collector.submitModel(this.model, Unit.INSTANCE, poseStack, RenderTypes.entityCutout(sheet),
            lightCoords, overlayCoords, tint, null, 0);

      if (hasPatterns) {
         BannerRenderer.submitPatterns(this.sprites, poseStack, collector, lightCoords, overlayCoords,
               this.model, Unit.INSTANCE, false, patternBase, patterns);
      }

      if (hasFoil) {
         collector.order(patterns.layers().size() + 2).submitModel(this.model, Unit.INSTANCE, poseStack,
               RenderTypes.patternedShieldGlint(), lightCoords, overlayCoords, -1, null, 0);
      }
   }

   private void submitSeeThrough(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords,
                                 boolean hasFoil, int tint, Identifier sheet, boolean hasPatterns,
                                 DyeColor patternBase, BannerPatternLayers patterns) {
      // Baking is attempted only for patterned shields; get yields null when the sheet cannot be
      // read or baking throws, and that null is cached, so those shields keep drawing the plain
      // sheet.
      PatternedShieldTextures.Textures baked = hasPatterns ? PatternedShieldTextures.get(sheet, patternBase, patterns) : null;
      if (baked == null) {
         collector.submitModel(this.model, Unit.INSTANCE, poseStack, translucent(sheet, hasFoil), lightCoords,
               overlayCoords, tint, null, 0);
         return;
      }
      // The frame (pattern pixels already erased, see PatternedShieldTextures) is drawn with the
      // full tint; the face keeps the tint's alpha but white RGB so the baked pattern colors show as-is.
      int faceTint = (tint & 0xFF000000) | 0xFFFFFF;
      collector.submitModel(this.model, Unit.INSTANCE, poseStack, translucent(baked.frame(), hasFoil), lightCoords,
            overlayCoords, tint, null, 0);
      collector.submitModel(this.model, Unit.INSTANCE, poseStack, translucent(baked.face(), hasFoil), lightCoords,
            overlayCoords, faceTint, null, 0);
   }

   /** The translucent pipeline, foil counterpart included so a see-through shield with the foil
    * effect shows the enchant glint. */
   private static RenderType translucent(Identifier texture, boolean hasFoil) {
      // Both branches keep the texture's alpha blending, so the tint's alpha still applies when
      // the glint is added.
      return hasFoil ? RenderTypes.itemTranslucentGlint(texture) : RenderTypes.entityTranslucent(texture);
   }
}
