// Sustituto del API de Bukkit.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Block getRelative(int modX, int modY, int modZ);

    Material getType();
}
