/*
 * Handles the afk command for players. With no arguments it toggles the sender in the shared AFK
 * list kept by afkPlayers and announces the change to the whole server. With "set <name>" it makes
 * another online player run the same command, and with "list" it prints everyone currently marked
 * AFK. Entering AFK is allowed only when Votacion.puedeAfk maps the player to true; otherwise a
 * combat warning is sent instead. Every message starts with the configurable prefix from
 * pluginStrings, with & color codes translated, and senders that are not players get no reply.
 */
package me.privoto.mimision.Commands;

import me.privoto.mimision.Files.afkPlayers;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Functions.Votacion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cancelAFK implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] strings) {
        if (sender instanceof Player){
            Player player = (Player) sender;

            if (strings.length == 0) {
                // Membership in this list decides the direction of the toggle, so running the
                // command twice returns the player to their starting state.
                if (afkPlayers.getAfks().contains(player)) {
                    afkPlayers.getAfks().remove(player);
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + player.getName() + " " + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.jugadorNoAfk")));
                } else {
                    if (Votacion.puedeAfk.get(player)) {
                        afkPlayers.getAfks().add(player);
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.DARK_RED + player.getName() + " " + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.jugadorAfk")));
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.RESET + ChatColor.RED + "Espera a salir de combate antes de irte AFK.");
                    }
                }

            }else if (strings.length > 1){
                // Reached with two or more arguments, and only the first two are read, so "set
                // Steve extra" behaves like "set Steve". Any other first word gets the
                // too-many-arguments reply.
                if (strings[0].equals("set")) {
                    // Bukkit.getPlayer only matches online players and returns null when none
                    // fits, which the next check reports as a missing player.
                    Player setPlayer = Bukkit.getPlayer(strings[1]);
                    if (onNanai.isNull(setPlayer)) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.noExiste")));
                    } else {
                        // Runs "afk" as the target player, so with Mimision's registration it
                        // re-enters this executor with no arguments and toggles the target, combat
                        // check included.
                        setPlayer.performCommand("afk");
                    }
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.RED + "No puedes ejecutar mas de 1 argumento.");
                }

            }else{
                // Exactly one argument here, so "set" on its own falls through to the
                // unknown-argument reply because it lacks a name.
                if (strings[0].equals("list")){
                    if (afkPlayers.getAfks().size() == 0){
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.noHayAfks")));
                        return false;
                    }

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.headerAfk"))+"\n               ");
                    afkPlayers.getAfks().forEach(x -> {
                        player.sendMessage("» " + ChatColor.RED + x.getName());
                    });

                }else{
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.RED + "El argumento ingresado no existe.");
                }
            }
        }
        return true;
    }
}
