package lanvidor.shieldstatus.render;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bakes, per shield texture, the banner artwork of a patterned shield into two cached textures
 * split by pattern opacity:
 * <ul>
 *   <li>{@code frame} — the base shield texture with pattern pixels erased, so its alpha
 *       carries the pattern mask.</li>
 *   <li>{@code face} — the pattern artwork only (base + every pattern layer).</li>
 * </ul>
 *
 * <p>The shield sprites from {@link Sheets#getShieldSprite} are read as plain PNG resources,
 * dye-tinted and alpha-composited on the CPU.
 *
 * <p>An LRU map keyed by {@code (sheet, baseColor, layers)} rebakes only when a pattern changes,
 * evicting (and releasing the textures of) the least-recently-used shield.
 */
public final class PatternedShieldTextures {
   private static final Logger LOGGER = LoggerFactory.getLogger("ShieldStatus");
   private PatternedShieldTextures() {}

   /** Last N distinct (pattern, color) shields kept baked; older ones are LRU-evicted with their textures. */
   private static final int MAX_ENTRIES = 32;
   private static final int MAX_LAYERS = 16;
   private static int nextId = 0;

   /** Baked frame (pattern pixels erased) + face (pattern artwork). */
   public record Textures(Identifier frame, Identifier face) {}

   private record Key(Identifier sheet, DyeColor baseColor, BannerPatternLayers patterns) {}

   /**
    * Access order (the true flag) turns this into an LRU: get() moves a key to the tail, and
    * removeEldestEntry runs after each put. Evicted textures are released here so they do not
    * outlive their cache entry.
    */
   private static final Map<Key, Textures> CACHE = new LinkedHashMap<>(16, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<Key, Textures> eldest) {
         if (size() > MAX_ENTRIES) {
            release(eldest.getValue());
            return true;
         }
         return false;
      }
   };

   /** Returns the cached {@code frame}/{@code face} textures for this shield, baking them on first sight. */
   @Nullable
   public static Textures get(Identifier sheet, DyeColor baseColor, BannerPatternLayers patterns) {
      Key key = new Key(sheet, baseColor, patterns);
      Textures cached = CACHE.get(key);
      // A failed bake is stored as a null value. containsKey tells that apart from a missing key,
      // so a broken shield returns null without being rebaked every frame.
      if (cached != null || CACHE.containsKey(key)) return cached;
      Textures baked = build(key);
      CACHE.put(key, baked);
      return baked;
   }

   private static @Nullable Textures build(Key key) {
      NativeImage base = readSheet(key.sheet());
      if (base == null) {
         return null;
      }
      int width = base.getWidth();
      int height = base.getHeight();
      NativeImage face = new NativeImage(width, height, true);
      try {
         composite(face, Sheets.SHIELD_PATTERN_BASE, key.baseColor());
         // Layers beyond MAX_LAYERS are dropped from the bake. The full list still forms the cache
         // key.
         int count = Math.min(MAX_LAYERS, key.patterns().layers().size());
         for (int i = 0; i < count; i++) {
            BannerPatternLayers.Layer pl = key.patterns().layers().get(i);
            composite(face, Sheets.getShieldSprite(pl.pattern()), pl.color());
         }
         // Frame = base with pattern artwork erased (alpha scaled by the inverse of the pattern's
         // own alpha, RGB untouched).
         NativeImage frame = new NativeImage(width, height, true);
         for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
               int baseArgb = base.getPixel(x, y);
               int patternAlpha = face.getPixel(x, y) >>> 24;
               // The base alpha is scaled by the pattern's transparency. Base alpha 255 under
               // pattern alpha 255 gives 0, under 128 it gives 255 * 127 / 255 = 127, and under 0
               // it stays 255.
               int outAlpha = (baseArgb >>> 24) * (255 - patternAlpha) / 255;
               frame.setPixel(x, y, (outAlpha << 24) | (baseArgb & 0x00FFFFFF));
            }
         }
         // Ids only ever grow, so a new bake never reuses the path of a texture released on
         // eviction.
         int id = nextId++;
         Identifier frameId = register("frame/" + id, frame);
         Identifier faceId = register("face/" + id, face);
         return new Textures(frameId, faceId);
      } catch (RuntimeException e) {
         LOGGER.error("Failed to bake see-through shield pattern texture", e);
         // The face image has not been handed to a texture yet, so it is closed here.
         face.close();
         return null;
      } finally {
         // base is always a fresh image (a copy or a newly read PNG), so closing it never touches
         // a live texture.
         base.close();
      }
   }

   /**
    * Draws a shield sprite over {@code target}: the sprite is read from its plain PNG resource,
    * scaled to the target size, tinted by {@link DyeColor#getTextureDiffuseColor()} and
    * alpha-composited onto the existing pixels.
    */
   private static void composite(NativeImage target, SpriteId sprite, DyeColor dye) {
      Identifier png = sprite.texture().withPath(path -> "textures/" + path + ".png");
      NativeImage pattern = readResource(png);
      if (pattern == null) {
         LOGGER.warn("Missing shield pattern texture {}", png);
         return;
      }
      try {
         int tint = dye.getTextureDiffuseColor();
         int tr = (tint >> 16) & 0xFF;
         int tg = (tint >> 8) & 0xFF;
         int tb = tint & 0xFF;
         int w = target.getWidth();
         int h = target.getHeight();
         for (int y = 0; y < h; y++) {
            // Nearest-neighbour scaling. With a 64 px sprite and a 128 px target, target row 5
            // samples sprite row 2.
            int sy = y * pattern.getHeight() / h;
            for (int x = 0; x < w; x++) {
               int tex = pattern.getPixel(x * pattern.getWidth() / w, sy);
               int ta = tex >>> 24;
               // Fully transparent sprite pixels leave the target pixel as it was.
               if (ta == 0) continue;
               // Multiplicative dye tint.
               int sr = (((tex >> 16) & 0xFF) * tr) / 255;
               int sg = (((tex >> 8) & 0xFF) * tg) / 255;
               int sb = ((tex & 0xFF) * tb) / 255;
               target.setPixel(x, y, over(ta, sr, sg, sb, target.getPixel(x, y)));
            }
         }
      } finally {
         pattern.close();
      }
   }

   /** Alpha-over blend of a straight-alpha source pixel onto a destination pixel; integer math. */
   private static int over(int sa, int sr, int sg, int sb, int dst) {
      int da = dst >>> 24;
      int inv = 255 - sa;
      // dw is the destination's remaining weight after the source covers it by sa.
      int dw = da * inv / 255;
      int oa = sa + dw;
      // Both pixels fully transparent; returning early avoids dividing by zero.
      if (oa == 0) return 0;
      int or = (sr * sa + (((dst >> 16) & 0xFF) * dw)) / oa;
      int og = (sg * sa + (((dst >> 8) & 0xFF) * dw)) / oa;
      int ob = (sb * sa + ((dst & 0xFF) * dw)) / oa;
      return (oa << 24) | (or << 16) | (og << 8) | ob;
   }

   private static Identifier register(String name, NativeImage image) {
      Identifier id = Identifier.fromNamespaceAndPath("shieldstatus", "see_through_shield/" + name);
      // The image is not closed here. It stays with the registered texture until release() on
      // eviction.
      Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(id::toString, image));
      return id;
   }

   /** Frees an evicted shield's textures. */
   private static void release(@Nullable Textures textures) {
      if (textures == null) return;
      TextureManager manager = Minecraft.getInstance().getTextureManager();
      manager.release(textures.frame());
      manager.release(textures.face());
   }

   /** Copies a sheet's pixels from its loaded dynamic texture, else loads its PNG resource. */
   private static @Nullable NativeImage readSheet(Identifier sheet) {
      AbstractTexture tex = Minecraft.getInstance().getTextureManager().getTexture(sheet);
      // The pixels are copied because build closes the image it gets. The dynamic texture keeps
      // its own image.
      if (tex instanceof DynamicTexture dyn && dyn.getPixels() != null) {
         NativeImage src = dyn.getPixels();
         NativeImage copy = new NativeImage(src.getWidth(), src.getHeight(), false);
         copy.copyFrom(src);
         return copy;
      }
      return readResource(sheet);
   }

   private static @Nullable NativeImage readResource(Identifier png) {
      Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(png);
      if (resource.isEmpty()) return null;
      try (InputStream in = resource.get().open()) {
         // The caller owns the returned image and must close it.
         return NativeImage.read(in);
      } catch (IOException e) {
         LOGGER.error("Failed to read texture {}", png, e);
         return null;
      }
   }
}
