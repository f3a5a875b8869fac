/*
 * Asks the SpigotMC legacy update endpoint for the newest version string of one resource, off the
 * server's main thread, and passes that string to a callback. The mimision.updateUrl system
 * property can replace the base URL, and the resource id is appended to it.
 */
package me.privoto.mimision;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
    private final JavaPlugin plugin;
    private final int resourceId; // Id del recurso en SpigotMC.

    public Updater(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * The consumer runs on the async worker thread, not the main thread. It is not called when the
     * reply is empty or the request fails.
     */
    public void getVersion(final Consumer<String> consumer) {
        // Preguntar la ultima version a SpigotMC fuera del hilo principal.
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            String url = System.getProperty("mimision.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + this.resourceId;
            // Both streams are closed by try-with-resources, and only the first
            // whitespace-separated token of the reply is passed on.
            try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                // A malformed URL from the property is also an IOException, so it ends here as a
                // warning.
                this.plugin.getLogger().warning("No se pudo buscar actualizaciones: " + exception.getMessage());
            }
        });
    }
}
