/*
 * Loads a properties file once at client start into an immutable Settings record, keeping the
 * stock value for any key that is missing or malformed. Renderers then call current(), which gives
 * those settings only while the last context recorded by checkDisplayContext was first-person, and
 * the stock look otherwise. Both fields are shared static state, so each shield's context has to
 * be recorded before current() is read for that draw.
 */
package lanvidor.shieldstatus;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import main.walksy.lib.api.config.value.WLColor;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's client entry point: reads the player's settings, and tracks where the shield is drawn. */
public final class ShieldStatus implements ClientModInitializer {
   private static final Logger LOGGER = LoggerFactory.getLogger("ShieldStatus");
   /**
    * Relative, so it resolves against the process's working directory.
    */
   private static final Path FILE = Path.of("config", "shieldstatus.properties");

   public record Settings(WLColor color, Identifier sheet, @Nullable Identifier banner) {
      public static final Settings STOCK = new Settings(new WLColor(0xFFFFFFFF),
            Identifier.withDefaultNamespace("textures/entity/shield_base_nopattern.png"), null);
   }

   private static Settings settings = Settings.STOCK;
   /**
    * Starts false, so current() gives STOCK until a first-person context is recorded.
    */
   private static boolean firstPerson;

   @Override
   public void onInitializeClient() {
      Properties file = new Properties();
      try (Reader in = Files.newBufferedReader(FILE)) {
         file.load(in);
      } catch (IOException e) {
         // No file gives the defaults; only an unreadable one is worth a log.
         if (!(e instanceof NoSuchFileException)) LOGGER.error("Failed to read {}", FILE, e);
      }
      // parseUnsignedInt lets eight-digit ARGB values with a high alpha, such as 80FF0000, parse
      // where parseInt would overflow; a bad value such as red throws NumberFormatException, which
      // is an IllegalArgumentException, and so falls back.
      settings = new Settings(read(file, "color", Settings.STOCK.color(), v -> new WLColor(Integer.parseUnsignedInt(v, 16))),
            read(file, "sheet", Settings.STOCK.sheet(), Identifier::parse), read(file, "banner", null, Identifier::parse));
   }

   /** A missing key keeps its default; so does a malformed value, which is logged. */
   private static <T> T read(Properties file, String key, T fallback, Function<String, T> parse) {
      String value = file.getProperty(key);
      try {
         // Properties.load already drops a value's leading blanks but keeps trailing ones, hence
         // the trim.
         return value == null ? fallback : parse.apply(value.trim());
      } catch (IllegalArgumentException e) {
         LOGGER.warn("Ignoring malformed {}={} in {}", key, value, FILE);
         return fallback;
      }
   }

   /** The player's settings in a first-person hand; elsewhere the shield keeps the stock look. */
   public static Settings current() {
      return firstPerson ? settings : Settings.STOCK;
   }

   /** Records whether the shield now being drawn is in a first-person hand. */
   public static void checkDisplayContext(ItemDisplayContext context) {
      firstPerson = context.firstPerson();
   }
}
