/*
 * Drives the mod end to end through DrawShield: each case writes the settings file, draws one
 * shield and compares the printed draws line by line. DrawShield re-runs onInitializeClient on
 * every call, so a freshly written file takes effect for the very next draw. The stock sheet id is
 * shortened to sheet in the output, and baked pattern textures are inspected through the shared
 * TextureManager.
 */
package lanvidor.shieldstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.NativeImage;
import example.DrawShield;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import lanvidor.shieldstatus.render.PatternedShieldTextures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ShieldStatusTest {
   static final Path FILE = Path.of("config", "shieldstatus.properties");
   static final String HAND = "FIRST_PERSON_RIGHT_HAND", SHEET = "minecraft:textures/entity/shield_base_nopattern.png";
   static final TextureManager TEXTURES = Minecraft.getInstance().getTextureManager();

   /** The draws one a line, the stock sheet named {@code sheet}. */
   static String draw(String settings, String... shield) throws IOException {
      Files.createDirectories(FILE.getParent());
      Files.writeString(FILE, settings);
      // The arguments run in this order: display context, base dye or none, any pattern:dye
      // layers, then yes or no for the glint.
      return String.join("\n", DrawShield.draw(shield)).replace(SHEET, "sheet");
   }

   static PatternedShieldTextures.Textures bake(DyeColor base, DyeColor stripe) {
      return PatternedShieldTextures.get(Identifier.parse(SHEET), base,
            new BannerPatternLayers(List.of(new BannerPatternLayers.Layer("stripe_bottom", stripe))));
   }

   @AfterAll
   static void removeSettings() throws IOException {
      // Every test shares the file, so it is removed only once all of them have run.
      Files.delete(FILE);
   }

   @Test
   void settingsFileDrivesFirstPersonDrawAndBanner() throws IOException {
      String draws = draw("color=80FF0000\nsheet=x:s.png\nbanner=x:f.png", "FIRST_PERSON_LEFT_HAND", "none", "no");
      // The banner quad is custom geometry, so its line lists vertices instead of a tint; the
      // first vertex starts at -0.375, -0.6875 and the plate offset -2.01/16.
      assertEquals("order 0 entity_translucent x:s.png tint 80FF0000\norder 1 entity_translucent x:f.png [[-0.375, -0.6875, -0.125625, 80FF0000",
            draws.substring(0, 122));
      // The sheet's tint and four vertices.
      assertEquals(6, draws.split("80FF0000").length);
      // red is not hex, so the colour falls back to opaque white, and the sheet is drawn cutout
      // with no banner.
      assertEquals("order 0 entity_cutout sheet tint FFFFFFFF", draw("color=red", HAND, "none", "no"));
   }

   @Test
   void stockShieldDrawsPatternsOnlyWhenItHasThem() throws IOException {
      // An opaque tint keeps the stock path: the sheet, then the base in its dye, each layer on
      // the next order, and the glint at order 3.
      assertEquals("""
            order 0 entity_cutout sheet tint FF112233
            order 0 entity_cutout minecraft:entity/shield/base tint FFB02E26
            order 1 entity_cutout minecraft:entity/shield/stripe_bottom tint FF3C44AA
            order 3 entity_glint null tint FFFFFFFF""", draw("color=FF112233", HAND, "red", "stripe_bottom:blue", "yes"));
      assertEquals("""
            order 0 entity_cutout sheet tint FFFFFFFF
            order 0 entity_cutout minecraft:entity/shield/base tint FFB02E26""", draw("", HAND, "red", "no"));
   }

   @Test
   void seeThroughPlainShieldDrawsItsSheetTranslucent() throws IOException {
      // An alpha below FF moves the sheet to a translucent pipeline, and the glint, when asked
      // for, joins that same draw.
      assertEquals("order 0 entity_translucent sheet tint 80FFFFFF", draw("color=80FFFFFF", HAND, "none", "no"));
      assertEquals("order 0 item_translucent_glint sheet tint 80FFFFFF", draw("color=80FFFFFF", HAND, "none", "yes"));
   }

   @Test
   void seeThroughPatternedShieldDrawsBakedFrameAndFace() throws IOException {
      String draws = draw("color=80FF0000", HAND, "red", "stripe_bottom:blue", "no");
      PatternedShieldTextures.Textures baked = bake(DyeColor.RED, DyeColor.BLUE);
      // A see-through patterned shield draws two baked textures: the frame in the chosen tint, and
      // the face in white with the same alpha.
      assertEquals("order 0 entity_translucent " + baked.frame() + " tint 80FF0000\norder 0 entity_translucent " + baked.face()
            + " tint 80FFFFFF", draws);
      // Rows 0-7 lie under the base, 8-11 are clear, 12-15 under the stripe.
      NativeImage frame = ((DynamicTexture) TEXTURES.getTexture(baked.frame())).getPixels();
      NativeImage face = ((DynamicTexture) TEXTURES.getTexture(baked.face())).getPixels();
      assertEquals(List.of(0x00808080, 0xFF808080, 0xFFB02E26, 0xFF3C44AA),
            List.of(frame.getPixel(0, 0), frame.getPixel(0, 9), face.getPixel(0, 0), face.getPixel(0, 15)));
   }

   @Test
   void settingsApplyOnlyInFirstPerson() throws IOException {
      // GUI is not first person, so both the tint and the banner are ignored.
      assertEquals("order 0 entity_cutout sheet tint FFFFFFFF", draw("color=80FFFFFF\nbanner=x:f.png", "GUI", "none", "no"));
   }

   @Test
   void bakeCacheEvictsTheLeastRecentlyUsedWithItsTextures() {
      PatternedShieldTextures.Textures kept = bake(DyeColor.WHITE, DyeColor.WHITE);
      PatternedShieldTextures.Textures evicted = bake(DyeColor.WHITE, DyeColor.ORANGE);
      assertEquals(kept, bake(DyeColor.WHITE, DyeColor.WHITE));
      // Thirty-one more distinct keys, with ORANGE and then MAGENTA as bases, make 33 in all;
      // because kept was just re-baked, evicted is the oldest and goes, taking both of its
      // textures.
      for (int i = 0; i < 31; i++) {
         bake(DyeColor.values()[1 + i / 16], DyeColor.values()[i % 16]);
      }
      assertEquals(List.of(true, false, false), List.of(TEXTURES.getTexture(kept.face()) != null,
            TEXTURES.getTexture(evicted.frame()) != null, TEXTURES.getTexture(evicted.face()) != null));
   }

   @Test
   void unreadableSheetBakesOnceToNothing() throws IOException {
      String plain = "order 0 entity_translucent x:m.png tint 80FFFFFF";
      // x:m.png names no resource on the class path, so the bake fails and the sheet is drawn
      // alone as translucent.
      assertEquals(plain, draw("color=80FFFFFF\nsheet=x:m.png", HAND, "red", "no"));
      TEXTURES.register(Identifier.parse("x:m.png"), new DynamicTexture(() -> "sheet", new NativeImage(1, 1, false)));
      // The output is the same once the texture is registered, so the failed bake is remembered
      // rather than retried.
      assertEquals(plain, draw("color=80FFFFFF\nsheet=x:m.png", HAND, "red", "no"));
   }
}
