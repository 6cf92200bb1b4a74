// Stand-in for the game's SpriteGetter.
package net.minecraft.client.resources.model.sprite;

public class SpriteGetter {}
