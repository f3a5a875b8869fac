/*
 * On join, sets the player's Votacion.puedeAfk entry to true. If afkPlayers has no entry under the
 * player's name, it writes one with value 0 and saves. An existing entry is left as it is.
 */
package me.privoto.mimision.Events;

import me.privoto.mimision.Files.afkPlayers;
import me.privoto.mimision.Functions.Votacion;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onPlayerJoin implements Listener {
    @EventHandler
    public void jugadorUnirse(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        Votacion.puedeAfk.put(player, true);
        if (afkPlayers.get().contains(player.getName()))  {
            return;
        }
        afkPlayers.get().set(player.getName(), 0);
        afkPlayers.save();
    }
}
