/*
 * Emits the banner image as the four vertices of one flat quad in the shield's model space.
 */
package lanvidor.shieldstatus.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** The banner image as one quad just in front of the shield plate (x -6..6, y -11..11, z -2..-1 in 1/16 block). */
public final class BannerQuad {
   private BannerQuad() {}

   /**
    * Half-extents in blocks are 6/16 = 0.375 and 11/16 = 0.6875; Z sits 0.01/16 beyond the plate's
    * front at -2/16, so the quad does not share a depth with the plate.
    */
   private static final float X = 6 / 16f, Y = 11 / 16f, Z = -2.01f / 16f;

   /** Faces -z, out of the plate's front; UV 0..1 spans the whole image. */
   public static void emit(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int tint) {
      float[][] corners = {{-X, -Y, 0, 0}, {-X, Y, 0, 1}, {X, Y, 1, 1}, {X, -Y, 1, 0}};
      for (float[] c : corners) {
         consumer.addVertex(pose, c[0], c[1], Z).setColor(tint).setUv(c[2], c[3]).setOverlay(overlay).setLight(light)
               .setNormal(pose, 0, 0, -1);
      }
   }
}
