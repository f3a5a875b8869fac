package me.privoto.mimision;

import java.util.logging.Logger;

import me.privoto.mimision.Commands.cancelAFK;
import me.privoto.mimision.Commands.cancelCommand;
import me.privoto.mimision.Commands.onNanai;
import me.privoto.mimision.Events.onPlayerActivity;
import me.privoto.mimision.Events.onPlayerJoin;
import me.privoto.mimision.Events.onPlayerLeaveBed;
import me.privoto.mimision.Events.onSleep;
import me.privoto.mimision.Files.afkPlayers;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Functions.Votacion;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It wires events and commands, loads config and string files, and starts the
 * per-minute AFK counter.
 */
public final class Mimision extends JavaPlugin {
    // Clase principal.
    private static Plugin instance; // Variable para guardar la clase.

    @Override
    public void onEnable() {
        int pluginID = 8050; // Id del plugin.
        new Metrics(this,pluginID); //Metrics -> Bstats.

        // Guardando la clase.
        guardarInstancia();
        // Kept in a local so the updater callback below can log through it.
        Logger logger = this.getLogger();

        // Registros de eventos.

        this.getServer().getPluginManager().registerEvents(new onPlayerActivity(),this); // Eventos generales de movimientos.
        this.getServer().getPluginManager().registerEvents(new onPlayerJoin(),this); // Eventos cuando el jugador entra al server.
        this.getServer().getPluginManager().registerEvents(new onSleep(),this); // Eventos cuando el jugador se va a dormir.
        this.getServer().getPluginManager().registerEvents(new onPlayerLeaveBed(),this); // Eventos cuando se levanta.

        // Registros de comandos.

        this.getCommand("nanai").setExecutor(new onNanai()); // Comandos que ejecutan el onNanai.java.
        // getCommand returns null for a name not declared in plugin.yml, so each name here must be
        // declared there.
        this.getCommand("cancel").setExecutor(new cancelCommand()); // Comando para cancelar el dormir.
        this.getCommand("afk").setExecutor(new cancelAFK()); // Comando para ponerse afk.

        // Pedir config.yml si no hay uno creado.

        this.saveDefaultConfig();
        // The header and defaults only reach disk through saveConfig below. Values already in the
        // file are kept over these defaults.
        this.getConfig().options().header("Esta es el archivo de configuracion por predeterminado, puedes cambiarlo como te plazca.\n" +
                "Siempre y cuando no toques las variables.")
                .copyDefaults(true);

        // Variables por defecto en config.yml.
        this.getConfig().addDefault("AFK.ActivarAfk",true); // Variable separada para el apartado AFK.
        this.getConfig().addDefault("AFK.AfkInvencible",false); // Variable separada para decir si los jugadores afk pueden recibir daño.
        this.getConfig().addDefault("AFK.MinutosParaAfk",4); // Variable separada para decir los minutos necesarios para que el jugador entre en modo AFK.

        // Copiar todos los defaults a config.yml.

        this.getConfig().options().copyDefaults(true);
        // Writes any missing AFK keys into config.yml, so the file always lists them.
        this.saveConfig();

        // Hacer el setup de afkPlayers.

        afkPlayers.setup();

        // Reiniciar los minutos de todos los jugadores a 0.

        for (String s: afkPlayers.get().getKeys(false)){
            // Every stored counter restarts at 0, so minutes counted before the server started
            // never push anyone into AFK.
            afkPlayers.get().set(s,0);
        }

        // Hacer el setup de pluginStrings.

        afkPlayers.save();
        // Must be loaded before the AFK task and the disabled notice, since both read Mensajes
        // entries from it.
        pluginStrings.setup();
        pluginStrings.setStrings();
        pluginStrings.get().options().copyDefaults(true);
        pluginStrings.save();

        // Inicializar Variables de Votacion.

        Votacion.inicializarVariables();

        // Iniciar AFK Task.

        if (this.getConfig().getBoolean("AFK.ActivarAfk")){
            // Runs on the main thread every 1200 ticks, 60 s at 20 ticks per second, with the
            // first run after one interval. With MinutosParaAfk = 4, a player whose counter is not
            // reset is marked AFK on the fourth run.
            this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    for (Player p : getServer().getOnlinePlayers()) {

                        // Setear el jugador en los valores si no existe.
                        if (!afkPlayers.get().contains(p.getName())) {
                            // Counters are keyed by player name, and a name seen for the first
                            // time starts at 0 before addMinute.
                            afkPlayers.get().set(p.getName(), 0);
                        }

                        // Agregar un minuto del jugador.
                        afkPlayers.addMinute(p);

                        // The contains check makes the AFK broadcast fire once per player rather
                        // than every minute.
                        if (afkPlayers.get().getInt(p.getName()) >= getConfig().getInt("AFK.MinutosParaAfk") && !afkPlayers.getAfks().contains(p)) {
                            afkPlayers.getAfks().add(p);
                            Bukkit.broadcastMessage(ChatColor.DARK_RED + p.getName() + " " + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.jugadorAfk")));
                        }
                    }
                }
            },1200,1200); // 60 segundos.
        }else{
            System.out.println(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + "&4Modo AFK esta desactivado.");
        }

        // Updater.

        new Updater(this,80829).getVersion(version -> {
            // Any difference from the fetched version string, case aside, is reported as an
            // update.
            if (getDescription().getVersion().equalsIgnoreCase(version)) {
                logger.info("No hay actualizaciones disponibles.");
            } else {
                logger.info("Hay una version nueva disponible, descargala en \n https://www.spigotmc.org/resources/mimision.80829/");
            }
        });

        // Avisar inicio correcto.

        ConsoleCommandSender console = this.getServer().getConsoleSender();
        console.sendMessage(ChatColor.BLUE + "[Mimision] " + ChatColor.DARK_PURPLE + "El plugin ha iniciado correctamente.");
    }

    /**
     * instance is never cleared here, so a second enable while this class stays loaded throws.
     */
    public void guardarInstancia(){
        if (instance != null){
            throw new Error("Plugin already initialized!");
        }
        instance = this;
    }
    /**
     * Returns null until onEnable has run.
     */
    public static Plugin getInstance(){
        return instance;
    }
}
