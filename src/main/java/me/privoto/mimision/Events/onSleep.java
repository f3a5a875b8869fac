/*
 * Drives a sleep vote when a player enters a bed. The first player whose bed entry succeeds while
 * no starter is set becomes Votacion.iniciador, and failed entries stop there. What follows
 * depends on Votacion.estadoJugadores(). A value of 1 schedules begoneSleep for this player. If a
 * vote is already active, the sleeper votes by running the nanai command. Otherwise a vote is
 * opened and every online player is messaged.
 */
package me.privoto.mimision.Events;

import me.privoto.mimision.Commands.cancelCommand;
import me.privoto.mimision.Commands.onNanai;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Functions.Votacion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class onSleep implements Listener {
    @EventHandler
    public void onSleep(PlayerBedEnterEvent e) {
        Player player = e.getPlayer();
        if (onNanai.isNull(Votacion.iniciador) && e.getBedEnterResult() == PlayerBedEnterEvent.BedEnterResult.OK) {
            Votacion.iniciador = player;
        }
        player.getWorld();
        if (e.getBedEnterResult() != PlayerBedEnterEvent.BedEnterResult.OK) {
            return;
        }

        if (Votacion.estadoJugadores() == 1) {
            // A delay of 20 ticks is one second at the normal rate. begoneSleep runs after this
            // event has returned, once the bed entry has gone through.
            Bukkit.getScheduler().runTaskLater(JavaPlugin.getProvidingPlugin(onSleep.class),
                    () -> Votacion.begoneSleep(player), 20);
        } else if (cancelCommand.active) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.hasVotado")));
                // The command runs as the sleeping player, so the vote is cast in that player's
                // name.
                player.performCommand("nanai");
        }
        else {
            // The name comparison finds the sleeper. For a value of 3 or more, the sleeper opens
            // the vote and casts it through nanai, and everyone else gets puedesVotarGrande. For
            // any other value, such as 2, all players get puedesVotarChico and no vote is cast.
            // Both branches set cancelCommand.active.
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.getName().equals(player.getName())) {
                    if (Votacion.estadoJugadores() >=3) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.iniciadoVotacion")));
                        cancelCommand.active = true;
                        player.performCommand("nanai");
                    } else {
                        cancelCommand.active = true;
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.puedesVotarChico")));
                    }
                } else if (Votacion.estadoJugadores() >= 3) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.puedesVotarGrande")));
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.puedesVotarChico")));
                }
            }
        }
    }
}
