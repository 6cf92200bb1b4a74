// Stand-in for the game's PoseStack; it holds no transform.
package com.mojang.blaze3d.vertex;

public final class PoseStack {
   public static final class Pose {}

   private final Pose pose = new Pose();

   public Pose last() { return pose; }

   public void pushPose() {}

   public void popPose() {}

   /**
    * Does nothing, unlike the game's scale.
    */
   public void scale(float x, float y, float z) {}
}
