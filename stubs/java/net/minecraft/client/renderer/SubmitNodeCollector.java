// Stand-in for the game's SubmitNodeCollector: records each draw, running custom geometry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.rendertype.RenderType;

public final class SubmitNodeCollector {
   public record Submit(int order, RenderType type, int tint, VertexConsumer geometry) {}

   public final List<Submit> submits;
   private final int order;

   public SubmitNodeCollector() { this(new ArrayList<>(), 0); }

   private SubmitNodeCollector(List<Submit> submits, int order) {
      this.submits = submits;
      this.order = order;
   }

   public SubmitNodeCollector order(int order) { return new SubmitNodeCollector(submits, order); }

   public void submitModel(ShieldModel model, Object state, PoseStack poseStack, RenderType type, int light,
                           int overlay, int tint, Object sprite, int outlineColor) {
      submits.add(new Submit(order, type, tint, null));
   }

   public void submitCustomGeometry(PoseStack poseStack, RenderType type, BiConsumer<PoseStack.Pose, VertexConsumer> geometry) {
      VertexConsumer consumer = new VertexConsumer();
      // Runs the geometry callback at once, where the game queues it to run later.
      geometry.accept(poseStack.last(), consumer);
      submits.add(new Submit(order, type, 0, consumer));
   }
}
