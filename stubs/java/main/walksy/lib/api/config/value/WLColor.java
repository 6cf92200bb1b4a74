// Stand-in for the config library's WLColor: one ARGB int.
package main.walksy.lib.api.config.value;

public class WLColor {
   private final int argb;

   public WLColor(int argb) { this.argb = argb; }

   public int getRGB() { return argb; }
}
