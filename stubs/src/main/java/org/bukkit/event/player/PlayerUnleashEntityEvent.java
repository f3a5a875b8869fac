// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerUnleashEntityEvent extends PlayerEvent {
    public PlayerUnleashEntityEvent(Player who) {
        super(who);
    }
}
