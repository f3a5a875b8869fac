package me.privoto.mimision.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class afkPlayers {
    private static File file;
    private static FileConfiguration customFile;
    private static final ArrayList<Player> afks = new ArrayList<>(); // Jugadores que estan AFK ahora mismo.


    //Función para cargar el archivo de minutos sin actividad
    public static void setup() {
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("Mimision").getDataFolder(), "afkPlayers.yml");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                System.out.println("Java IO exception: " + e.getLocalizedMessage());
            }
        }
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    //Getter del archivo de minutos
    public static FileConfiguration get() {
        return customFile;
    }

    //Guarda el archivo
    public static void save() {
        try {
            customFile.save(file);
        } catch (IOException e) {
            System.out.println("Java IO exception: Cannot save file");
        }
    }

    //Vuelve a 0 los minutos del jugador
    public static void resetTime(Player player) {
        customFile.set(player.getName(), 0);
        save();
    }

    //Suma un minuto sin actividad al jugador
    public static void addMinute(Player player) {
        customFile.set(player.getName(), customFile.getInt(player.getName()) + 1);
        save();
    }

    //Lista estática de los jugadores AFK
    public static ArrayList<Player> getAfks() {
        return afks;
    }
}
