// Stand-in for the game's DataComponentType.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
