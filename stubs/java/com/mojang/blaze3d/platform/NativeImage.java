// Stand-in for the game's NativeImage: ARGB pixels, freed by close().
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage {
   private final int width, height;
   private int[] pixels;

   /**
    * clear is ignored: Java arrays start zeroed, whereas the game leaves memory uninitialised
    * unless clear is set.
    */
   public NativeImage(int width, int height, boolean clear) {
      this.width = width;
      this.height = height;
      this.pixels = new int[width * height];
   }

   public static NativeImage read(InputStream in) throws IOException {
      var png = ImageIO.read(in);
      if (png == null) throw new IOException("Not an image");
      NativeImage image = new NativeImage(png.getWidth(), png.getHeight(), false);
      png.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
      return image;
   }

   public int getWidth() { return width; }

   public int getHeight() { return height; }

   public int getPixel(int x, int y) { return pixels[y * width + x]; }

   public void setPixel(int x, int y, int argb) { pixels[y * width + x] = argb; }

   public void copyFrom(NativeImage other) { System.arraycopy(other.pixels, 0, pixels, 0, pixels.length); }

   public void close() { pixels = null; }
}
