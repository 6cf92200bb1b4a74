/*
 * Swaps the game's shield drawing for a ShieldSpecialSubmitter: the constructor hook builds one
 * submitter per renderer from the same model and sprites, and the submit hook runs that submitter
 * and then cancels the original method body.
 */
package lanvidor.shieldstatus.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import lanvidor.shieldstatus.render.ShieldSpecialSubmitter;

import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Puts ShieldSpecialSubmitter in place of the game's shield drawing, inside the game's pose transform. */
@Mixin(ShieldSpecialRenderer.class)
public abstract class ShieldSpecialRendererMixin {
   @Unique private ShieldSpecialSubmitter shieldstatus$submitter;

   @Inject(method = "<init>", at = @At("TAIL"))
   private void shieldstatus$createSubmitter(SpriteGetter sprites, ShieldModel model, CallbackInfo ci) {
      // Built at TAIL, so each renderer instance has its submitter before any submit call reaches
      // it.
      shieldstatus$submitter = new ShieldSpecialSubmitter(model, sprites);
   }

   @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
   private void shieldstatus$submit(DataComponentMap components, ItemDisplayContext context, PoseStack poseStack,
                                    SubmitNodeCollector collector, int light, int overlay, boolean hasFoil,
                                    int outlineColor, CallbackInfo ci) {
      poseStack.pushPose();
      // The push/pop pair keeps this flip of y and z from leaking into the caller's later draws.
      poseStack.scale(1, -1, -1);
      shieldstatus$submitter.submit(context, components, poseStack, collector, light, overlay, hasFoil);
      poseStack.popPose();
      // Cancelling stops the game's own body from drawing the shield a second time.
      ci.cancel();
   }
}
