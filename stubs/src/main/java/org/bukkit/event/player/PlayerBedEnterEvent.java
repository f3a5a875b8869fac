// Sustituto del API de Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Has no bed block and only two of Bukkit's bed-enter results.
 */
public class PlayerBedEnterEvent extends PlayerEvent {
    private final BedEnterResult bedEnterResult;

    public PlayerBedEnterEvent(Player who, BedEnterResult bedEnterResult) {
        super(who);
        this.bedEnterResult = bedEnterResult;
    }

    public BedEnterResult getBedEnterResult() {
        return bedEnterResult;
    }

    public enum BedEnterResult {
        OK, NOT_POSSIBLE_NOW
    }
}
