// Stand-in for the game's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/**
 * Each call here builds a bare name-and-texture record, while the game's render types also carry
 * shader and blend state.
 */
public final class RenderTypes {
   public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout", texture); }

   public static RenderType entityTranslucent(Identifier texture) { return new RenderType("entity_translucent", texture); }

   public static RenderType itemTranslucentGlint(Identifier texture) { return new RenderType("item_translucent_glint", texture); }

   public static RenderType patternedShieldGlint() { return new RenderType("entity_glint", null); }
}
