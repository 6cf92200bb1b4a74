/*
 * Copies ShieldStatus.current() into fields that the draw then reads, so the display context must
 * be recorded before extractConfigState runs.
 */
package lanvidor.shieldstatus.render;

import lanvidor.shieldstatus.ShieldStatus;

import main.walksy.lib.api.config.value.WLColor;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/** The settings that the next shield draw uses. */
final class ShieldSpecialConfigState {
   WLColor tintedColor;
   Identifier shieldSheet;
   /**
    * Null when the settings name no banner.
    */
   @Nullable Identifier banner;

   void extractConfigState() {
      ShieldStatus.Settings settings = ShieldStatus.current();
      tintedColor = settings.color();
      shieldSheet = settings.sheet();
      banner = settings.banner();
   }
}
