// Sustituto del API de Bukkit.
package org.bukkit.event;

public interface Listener {
}
