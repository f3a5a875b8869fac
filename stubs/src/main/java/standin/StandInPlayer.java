// Sustituto de un jugador de Minecraft: lo que recibe se imprime como "[to NOMBRE] texto".
package standin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final World world;
    private int x;
    private int z;
    private boolean sleeping;

    public StandInPlayer(StandInServer server, String name, World world) {
        this.server = server;
        this.name = name;
        this.world = world;
    }

    private boolean canSleep() {
        return world.getTime() >= 12541 || world.isThundering();
    }

    // Se acuesta de noche o con tormenta; si no, el evento dice NOT_POSSIBLE_NOW.
    void bed() {
        boolean ok = canSleep();
        server.callEvent(new PlayerBedEnterEvent(this, ok ? PlayerBedEnterEvent.BedEnterResult.OK : PlayerBedEnterEvent.BedEnterResult.NOT_POSSIBLE_NOW));
        sleeping |= ok;
    }

    void wake() {
        if (sleeping) {
            sleeping = false;
            server.callEvent(new PlayerBedLeaveEvent(this));
        }
    }

    // Al hacerse de dia se levanta solo.
    void tick() {
        if (!canSleep()) {
            wake();
        }
    }

    void move(int toX, int toZ) {
        // The position changes whatever listeners do with the event, while Bukkit keeps the player
        // in place when the move event is cancelled.
        server.callEvent(new PlayerMoveEvent(this, getLocation(), new Location(world, toX, 64, toZ)));
        x = toX;
        z = toZ;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, 64, z);
    }

    @Override
    public boolean teleport(Location location) {
        wake();
        // Only x and z are kept. The target's world and height are dropped, whereas Bukkit moves
        // the player to the full location.
        x = location.getBlockX();
        z = location.getBlockZ();
        return true;
    }

    @Override
    public boolean isSleeping() {
        return sleeping;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[sound " + name + "] " + sound);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }
}
