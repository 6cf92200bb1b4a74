// Stand-in for the game's SpriteId.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record SpriteId(Identifier texture) {}
