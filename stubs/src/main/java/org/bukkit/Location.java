// Sustituto del API de Bukkit.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    // El mundo sustituto no tiene bloques: todo es aire.
    public Block getBlock() {
        return new Block() {
            @Override
            public Block getRelative(int modX, int modY, int modZ) {
                // Any offset returns this same block, unlike Bukkit, which returns the
                // neighbouring block.
                return this;
            }

            @Override
            public Material getType() {
                return Material.AIR;
            }
        };
    }
}
