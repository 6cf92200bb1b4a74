// Stand-in for the game's VertexConsumer: keeps the vertices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public final class VertexConsumer {
   public final List<List<Object>> vertices = new ArrayList<>();

   private VertexConsumer put(Object... values) {
      vertices.get(vertices.size() - 1).addAll(List.of(values));
      return this;
   }

   /**
    * Records raw coordinates and ignores the pose, whereas the game transforms them.
    */
   public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
      vertices.add(new ArrayList<>());
      return put(x, y, z);
   }

   public VertexConsumer setColor(int argb) { return put(String.format("%08X", argb)); }

   public VertexConsumer setUv(float u, float v) { return put(u, v); }

   public VertexConsumer setOverlay(int overlay) { return put(overlay); }

   public VertexConsumer setLight(int light) { return put(light); }

   public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return put(x, y, z); }
}
