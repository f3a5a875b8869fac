// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSprintEvent extends PlayerEvent {
    public PlayerToggleSprintEvent(Player who) {
        super(who);
    }
}
