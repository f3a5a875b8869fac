/*
 * Handles a player getting out of bed while a sleep vote is active. If that player started the
 * vote, the whole vote is reset: the starter is cleared, the count is zeroed, the voters are
 * cleared and the active flag is turned off. Otherwise a voter loses their vote.
 */
package me.privoto.mimision.Events;

import me.privoto.mimision.Commands.cancelCommand;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Functions.Votacion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedLeaveEvent;

public class onPlayerLeaveBed implements Listener {
    @EventHandler
    public void playerLeaveBed(PlayerBedLeaveEvent e) {
        Player player = e.getPlayer();
        if (cancelCommand.active && Votacion.iniciador.equals(player)) {
            Votacion.iniciador = null;
            Votacion.vote = 0;
            Votacion.jugadores.clear();
            cancelCommand.active = false;
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.dormirCancelado")));
        } else if (cancelCommand.active && Votacion.jugadores.remove(player)) {
            Votacion.vote = Votacion.vote - 1;
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.eliminadoVoto")));
        }
    }
}
