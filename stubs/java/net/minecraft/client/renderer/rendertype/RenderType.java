// Stand-in for the game's RenderType: a pipeline and a texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String pipeline, Identifier texture) {}
