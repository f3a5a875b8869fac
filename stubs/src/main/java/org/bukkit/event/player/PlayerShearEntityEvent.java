// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerShearEntityEvent extends PlayerEvent {
    public PlayerShearEntityEvent(Player who) {
        super(who);
    }
}
