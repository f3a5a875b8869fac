package me.privoto.mimision.Commands;

import me.privoto.mimision.Files.pluginStrings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /cancel ends a pending sleep. While active is set it takes sleepers out of bed, then clears the
 * flag.
 */
public class cancelCommand implements CommandExecutor {
    /**
     * onNanai reads this flag and refuses to run while it is false.
     */
    public static boolean active = false; // Variable para cambiar el estado del comando.

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] strings) {
        // Verificar que sea un jugador.

        if (!(sender instanceof Player)){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.RED + "Necesitas ser un jugador para ejecutar este comando");
            return false;
        }

        Player player = (Player) sender;

        // Verificar que el comando este activo.
        if (!active){

            // Lanzar mensaje para ir a una cama si hay tormenta o si esta en noche.

            if (player.getWorld().getTime() >= 12541 || player.getWorld().isThundering()) {
                // Tick 12541 or later, or thunder, counts as bed time. The check below is the
                // exact negation, so exactly one of the two messages is sent.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.necesitaCama")));
            }

            // Verificar la noche.

            if (player.getWorld().getTime() < 12541 && !player.getWorld().isThundering()) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.noNoche")));
                return false; // Cancelar.
            }

            // It is night or storming but nothing is active, so only the bed hint was sent.
            return false; // Cancelar si aun no hay nadie.
        }

        // Sacar de la cama a los jugadores que estan durmiendo.

        if (!player.isSleeping()){
            // An awake caller moves every sleeping player online, while a sleeping caller moves
            // only himself.
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (p.isSleeping()) {
                    // The +1 X, +1 Z offset puts the sleeper one block off the bed position, which
                    // gets them out of the bed.
                    p.teleport(p.getLocation().add(1, 0, 1));
                }
            }
        }else{
            player.teleport(player.getLocation().add(1,0,1));
        }

        player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.dormirCancelado")));
        active = false; // Dejar la variable en falso.
        return false;
    }
}
