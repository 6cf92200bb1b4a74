// Stand-in for the game's ShieldModel.
package net.minecraft.client.model.object.equipment;

public class ShieldModel {}
