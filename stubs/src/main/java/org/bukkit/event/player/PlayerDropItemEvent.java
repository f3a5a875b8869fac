// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
    public PlayerDropItemEvent(Player who) {
        super(who);
    }
}
