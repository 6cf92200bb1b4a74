// Stand-in for the game's DataComponentMap.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentMap(Map<?, ?> values) {
   @SuppressWarnings("unchecked")
   public <T> T get(DataComponentType<T> type) { return (T) values.get(type); }

   public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return values.containsKey(type) ? get(type) : fallback; }
}
