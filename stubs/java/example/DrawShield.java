// The example, playing the game's part: starts the mod, draws one shield as the mixin does, prints each draw.
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lanvidor.shieldstatus.ShieldStatus;
import lanvidor.shieldstatus.render.ShieldSpecialSubmitter;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DrawShield {
   public static void main(String[] args) {
      draw(args).forEach(System.out::println);
   }

   /** One line a draw: order, pipeline, texture, and a model's tint or the vertices. */
   public static List<String> draw(String... args) {
      new ShieldStatus().onInitializeClient();
      Map<Object, Object> components = new HashMap<>();
      if (!args[1].equals("none")) components.put(DataComponents.BASE_COLOR, DyeColor.valueOf(args[1].toUpperCase()));
      components.put(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(Arrays.stream(args, 2, args.length - 1)
            .map(layer -> layer.split(":")).map(part -> new BannerPatternLayers.Layer(part[0], DyeColor.valueOf(part[1].toUpperCase()))).toList()));
      SubmitNodeCollector collector = new SubmitNodeCollector();
      new ShieldSpecialSubmitter(new ShieldModel(), new SpriteGetter()).submit(ItemDisplayContext.valueOf(args[0]),
            new DataComponentMap(components), new PoseStack(), collector, 0xF000F0, 0, args[args.length - 1].equals("yes"));
      return collector.submits.stream().map(draw -> String.format("order %d %s %s %s", draw.order(), draw.type().pipeline(),
            draw.type().texture(), draw.geometry() == null ? String.format("tint %08X", draw.tint()) : draw.geometry().vertices)).toList();
   }
}
