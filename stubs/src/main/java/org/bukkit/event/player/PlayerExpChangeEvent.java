// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerExpChangeEvent extends PlayerEvent {
    public PlayerExpChangeEvent(Player who) {
        super(who);
    }
}
