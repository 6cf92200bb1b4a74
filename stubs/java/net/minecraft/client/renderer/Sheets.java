// Stand-in for the game's Sheets.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;

public final class Sheets {
   public static final SpriteId SHIELD_PATTERN_BASE = getShieldSprite("base");

   public static SpriteId getShieldSprite(String pattern) {
      return new SpriteId(Identifier.withDefaultNamespace("entity/shield/" + pattern));
   }
}
