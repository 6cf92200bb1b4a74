// Stand-in for the game's Identifier.
package net.minecraft.resources;

import java.util.function.UnaryOperator;

public record Identifier(String namespace, String path) {
   public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

   public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

   /** {@code [namespace:]path}; refuses what the game refuses. */
   public static Identifier parse(String text) {
      // Text that begins with a colon is refused here, while the game reads it as a path in the
      // default namespace.
      if (!text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) throw new IllegalArgumentException("Bad identifier: " + text);
      int colon = text.indexOf(':');
      return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
   }

   public Identifier withPath(UnaryOperator<String> change) { return new Identifier(namespace, change.apply(path)); }

   @Override
   public String toString() { return namespace + ":" + path; }
}
