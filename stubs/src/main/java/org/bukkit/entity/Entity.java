// Sustituto del API de Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    World getWorld();

    Location getLocation();

    boolean teleport(Location location);
}
