// Sustituto de un mundo de Minecraft: el reloj, la lluvia y las tormentas, sin bloques.
package standin;

import org.bukkit.World;

public class StandInWorld implements World {
    private final Environment environment;
    private long fullTime;
    private boolean storm;
    private boolean thundering;

    public StandInWorld(Environment environment) {
        this.environment = environment;
    }

    void tick() {
        fullTime++;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public long getTime() {
        return fullTime % 24000;
    }

    // Adelanta el reloj hasta esa hora del dia.
    @Override
    public void setTime(long time) {
        fullTime += Math.floorMod(time - fullTime, 24000L);
    }

    @Override
    public boolean hasStorm() {
        return storm;
    }

    @Override
    public void setStorm(boolean hasStorm) {
        storm = hasStorm;
    }

    @Override
    public boolean isThundering() {
        return thundering;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }
}
