// Stand-in for the game client, with its texture manager and its resources: assets/<namespace>/<path> on the class path.
package net.minecraft.client;

import java.util.Optional;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

public final class Minecraft {
   private static final Minecraft INSTANCE = new Minecraft();
   private final TextureManager textureManager = new TextureManager();
   private final ResourceManager resourceManager = new ResourceManager();

   public static Minecraft getInstance() { return INSTANCE; }

   public TextureManager getTextureManager() { return textureManager; }

   public ResourceManager getResourceManager() { return resourceManager; }

   public static final class ResourceManager {
      /**
       * Looks only on the class path, not through the game's resource packs.
       */
      public Optional<Resource> getResource(Identifier id) {
         return Optional.ofNullable(Minecraft.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path())).map(Resource::new);
      }
   }
}
