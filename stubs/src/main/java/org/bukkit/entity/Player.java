// Sustituto del API de Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends Entity {
    String getName();

    boolean isSleeping();

    void playSound(Location location, Sound sound, float volume, float pitch);

    boolean performCommand(String command);
}
