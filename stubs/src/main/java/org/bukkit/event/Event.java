// Sustituto del API de Bukkit.
package org.bukkit.event;

public abstract class Event {
}
