// Sustituto del API de Bukkit.
package org.bukkit;

/**
 * Environment has no THE_END here, unlike Bukkit.
 */
public interface World {
    Environment getEnvironment();

    long getTime();

    void setTime(long time);

    boolean hasStorm();

    void setStorm(boolean hasStorm);

    boolean isThundering();

    void setThundering(boolean thundering);

    enum Environment {
        NORMAL, NETHER
    }
}
