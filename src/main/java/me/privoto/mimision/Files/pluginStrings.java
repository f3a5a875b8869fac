/*
 * Holds the plugin's message strings, loaded from Messages.yml in the Mimision plugin's data
 * folder into a static FileConfiguration. setup must run first: it sets the file and the loaded
 * configuration that get, save, reload and setStrings all use, and each of them fails before it.
 * setStrings adds a header and a default text for each message key. Other classes read these texts
 * through get().getString with paths under Mensajes.
 */
package me.privoto.mimision.Files;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class pluginStrings {
    /**
     * Both fields are static, so one message set is shared by every caller. file is set in setup
     * and reused by save and reload.
     */
    private static File file;
    private static FileConfiguration customFile;


    //Función para cargar el archivo
    public static void setup() {
        // getPlugin looks the plugin up by the name Mimision, so this only works after that plugin
        // has been loaded.
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("Mimision").getDataFolder(), "Messages.yml");

        // On first run an empty file is created so there is something to load. If creating it
        // fails, the error is only printed and loading still goes ahead.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                System.out.println("Java IO exception: " + e.getLocalizedMessage());
            }
        }
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    //Getter del archivo de mensajes
    public static FileConfiguration get() {
        return customFile;
    }

    //Guarda el archivo
    public static void save() {
        try {
            // Writes the in-memory configuration to Messages.yml. A failure is printed and not
            // rethrown.
            customFile.save(file);
        } catch (IOException e) {
            System.out.println("Java IO exception: Cannot save file");
        }
    }

    //Recarga el archivo de mensajes
    public static void reload() {
        // Reload builds a new configuration object, so defaults added by setStrings are lost until
        // setStrings runs again.
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    public static void setStrings() {
        // addDefault only supplies a fallback: getString returns it only when Messages.yml lacks
        // that key, so values edited in the file win. The header warns against renaming keys,
        // because readers ask for these exact paths. Texts use '&' colour codes, which readers
        // translate with ChatColor.
        customFile.options().header(" Cualquier modificacion al nombre de las variables va a resultar en el plugin no funcionando correctamente. \n" +
                        " Puedes usar los codigos de colores de minecraft para que tus mensajes se vean mas lindos.")
                .copyHeader(true);
        //Mensajes generales
        customFile.addDefault("Mensajes.prefix", "&l&3Mimision \u00bb ");
        customFile.addDefault("Mensajes.durmioBien", "&l&dHas realizado la mimision uwu");
        customFile.addDefault("Mensajes.dormirCancelado", "&cKpo anda a mimir, no rompas los huevos.");

        //Mensajes relacionados al AFK
        customFile.addDefault("Mensajes.jugadorAfk", "&l&4se fue a cagar uwu");
        customFile.addDefault("Mensajes.jugadorNoAfk", "&l&dte extra\u00f1amos bb");

        //Mensajes relacionados a la votacion
        customFile.addDefault("Mensajes.votacionRepetida", "&cNo sos tan importante como para votar dos veces pt");
        customFile.addDefault("Mensajes.iniciadoVotacion", "&6Veo que tenes Noni");
        customFile.addDefault("Mensajes.puedesVotarGrande", "&l&dVamos a mimir? Uwu");
        customFile.addDefault("Mensajes.puedesVotarChico", "&l&dVamos a mimir? Uwu, si quiewes powes mimir zolo >:3");
        customFile.addDefault("Mensajes.noNoche", "&cFlaco sos boludo o masticas vidrio no ves que es de dia todavia.");
        customFile.addDefault("Mensajes.necesitaCama", "&cTodo bien pero donde pensas dormir si no tenes cama");
        customFile.addDefault("Mensajes.cancelarError", "&cNo podes cancelar algo que no existe. Asi como el amor de tu vieja");

        //Mensajes relacionados al nanai
        customFile.addDefault("Mensajes.headerAfk", "&5Las personas que estan AFK ahora mismo son: ");
        customFile.addDefault("Mensajes.noHayAfks", "&cActualmente no hay nadie afk");
        customFile.addDefault("Mensajes.noExiste", "&cEste jugador no existe");
        customFile.addDefault("Mensajes.hasVotado", "&6Lindo boto uwu");
        customFile.addDefault("Mensajes.eliminadoVoto", "&cSe ha eliminado tu voto.");
        customFile.addDefault("Mensajes.votarAfk", "&cEstas AFK, no podes votar. Primero volve con /afk");
    }
};
