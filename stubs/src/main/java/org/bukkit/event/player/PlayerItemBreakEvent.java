// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemBreakEvent extends PlayerEvent {
    public PlayerItemBreakEvent(Player who) {
        super(who);
    }
}
