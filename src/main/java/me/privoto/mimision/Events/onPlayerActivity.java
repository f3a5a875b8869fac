/*
 * Treats many player events as signs of activity and passes each player to afkPlayers.resetTime,
 * so the AFK countdown restarts whenever the player does something. Chat arrives on an async
 * thread, so its reset is queued onto the main server thread through the scheduler. Movement is
 * the only event that also ends an AFK state: a player in the afkPlayers.getAfks() collection who
 * moves into a different block column is removed from it, and a return message is broadcast.
 * Damage handling depends on the AFK.AfkInvencible config flag: AFK players have the damage
 * cancelled, while others get their timer reset and are handed to Votacion.
 */
package me.privoto.mimision.Events;

import me.privoto.mimision.Files.afkPlayers;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Functions.Votacion;
import me.privoto.mimision.Mimision;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.player.PlayerUnleashEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each handler runs for its event type once this listener is registered with the plugin manager,
 * and only the damage handler changes the event itself.
 */
public class onPlayerActivity implements Listener {

    //Eventos que reinician el tiempo AFK de un jugador
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        // Mover toda la manipulación de entidades del jugador al hilo principal
        Bukkit.getServer().getScheduler().runTask(JavaPlugin.getProvidingPlugin(afkPlayers.class),
                new Runnable() {
                    @Override
                    public void run() {
                        afkPlayers.resetTime(e.getPlayer());
                    }
                });
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerBedEnter(PlayerBedEnterEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerEditBook(PlayerEditBookEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerItemBreak(PlayerItemBreakEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerShearEntity(PlayerShearEntityEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerToggleSprint(PlayerToggleSprintEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerUnleashEntity(PlayerUnleashEntityEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerBucketFill(PlayerBucketFillEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        // Verificar si el jugador está AFK usando la lista estática
        if (afkPlayers.getAfks().contains(e.getPlayer())) {
            // Only whole-block changes on X and Z count. Moving from x 10.2 to 10.9 gives
            // getBlockX 10 both times, so movX is 0. Turning the head or falling straight down
            // also leaves both deltas at 0, so the player stays marked AFK.
            int movX = e.getFrom().getBlockX() - e.getTo().getBlockX();
            int movZ = e.getFrom().getBlockZ() - e.getTo().getBlockZ();
            if (Math.abs(movX) > 0 || Math.abs(movZ) > 0) {
                // Resetear y remover de la lista estática
                afkPlayers.resetTime(e.getPlayer());
                // Removing the player ends the AFK state. Without it, every later step would match
                // contains again and repeat the broadcast.
                afkPlayers.getAfks().remove(e.getPlayer());
                
                // The message is the prefix, the player name, a space and the jugadorNoAfk text,
                // with each configured string run through '&' colour-code translation.
                Bukkit.broadcastMessage(
                        ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) 
                            + e.getPlayer().getName() + " " 
                            + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.jugadorNoAfk"))
                );
            }
        }
        // Recargar el tiempo afk en cualquier caso
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onPlayerExpChange(PlayerExpChangeEvent e) {
        afkPlayers.resetTime(e.getPlayer());
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // Non-player entities are ignored. When the flag is false, players take damage with no AFK
        // bookkeeping at all.
        if (e.getEntity() instanceof Player 
                && Mimision.getInstance().getConfig().getBoolean("AFK.AfkInvencible")) {
            Player entidad = ((Player) e.getEntity());
            // Usar la lista estática para verificar directamente si el jugador está AFK
            if (afkPlayers.getAfks().contains(entidad)) {
                // Cancelling makes an AFK player immune to every damage source while the flag is
                // on.
                e.setCancelled(true);
            } else {
                // Resetear tiempo AFK al recibir daño
                afkPlayers.resetTime(entidad);
                // onPlayerJoin sets the same puedeAfk entry to true. Here it is set to false
                // before Votacion.playerDamageTimer is given the player.
                Votacion.puedeAfk.put(entidad, false);
                Votacion.playerDamageTimer(entidad);
            }
        }
    }
}
