// Sustituto del API de Bukkit.
package org.bukkit.scheduler;

public interface BukkitTask {
}
