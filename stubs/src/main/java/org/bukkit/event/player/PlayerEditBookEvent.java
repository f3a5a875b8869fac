// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEditBookEvent extends PlayerEvent {
    public PlayerEditBookEvent(Player who) {
        super(who);
    }
}
