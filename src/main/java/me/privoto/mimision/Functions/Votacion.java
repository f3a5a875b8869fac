package me.privoto.mimision.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.privoto.mimision.Commands.cancelCommand;
import me.privoto.mimision.Files.afkPlayers;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Mimision;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Votacion {
    public static int vote = 0;
    public static ArrayList<Player> jugadores = new ArrayList<>();
    public static Player iniciador = null;
    public static int getTimeTicks() {return getTimeTicks();}

    public static HashMap<Player, Boolean> puedeAfk = new HashMap<>();

    public static double estadoJugadores() {
        List<Player> jugadoresDisponibles = new ArrayList<>();
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.getWorld().getEnvironment() == World.Environment.NORMAL && !afkPlayers.getAfks().contains(p)) {
                jugadoresDisponibles.add(p);
            }
        }
        return jugadoresDisponibles.size();
    }

    public static void inicializarVariables(){
        puedeAfk.clear();
        jugadores.clear();
        vote   = 0;
        iniciador = null;
    }
    public static void enVotacion(Player player) {
        if (vote == 0) {
            jugadores.add(player);
            vote++;
            enVotacionCompleta(player);
        } else {
            if (jugadores.contains(player)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.votacionRepetida")));
                return;
            } else {
                jugadores.add(player);
                vote++;
                enVotacionCompleta(player);
            }
        }
    }
    public static void enVotacionCompleta(Player player) {
        if (estadoJugadores() == 3) {
            int votosNecesarios = 2;
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.BOLD + "" + ChatColor.BLUE + "Hay " + ChatColor.UNDERLINE + vote + "/" + votosNecesarios + ChatColor.RESET + "" + ChatColor.BOLD + "" + ChatColor.BLUE + " votos.");
            if (vote == votosNecesarios) {
                begoneSleep(player);

                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    if (p.getWorld().getEnvironment() == World.Environment.NORMAL && !afkPlayers.getAfks().contains(p)) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.durmioBien")));
                    }
                }
            }
        } else {
            int votosNecesarios = (int) Math.floor(estadoJugadores()/2);
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.BOLD + "" + ChatColor.BLUE + "Hay " + ChatColor.UNDERLINE + vote + "/" + votosNecesarios + ChatColor.RESET + "" + ChatColor.BOLD + "" + ChatColor.BLUE + " votos.");
            if (vote == votosNecesarios) {
                begoneSleep(player);
                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    if (p.getWorld().getEnvironment() == World.Environment.NORMAL && !afkPlayers.getAfks().contains(p)) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.durmioBien")));
                    }
                }
            }
        }
    }

    public static void enSoloDuo(Player player) {
        begoneSleep(player);
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&', pluginStrings.get().getString("Mensajes.durmioBien")));
    }

    public static void begoneSleep(Player player) {
        World world = player.getWorld();
        long time = world.getTime();
        time -= time % 24000L;
        world.setTime(time + 24000L);
        if (world.hasStorm()) world.setStorm(false);
        if (world.isThundering()) world.setThundering(false);
        // La noche ya paso: se termina la votacion y nadie queda como el que inicio.
        vote = 0;
        jugadores.clear();
        cancelCommand.active = false;
        iniciador = null;
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.getWorld().getEnvironment() == World.Environment.NORMAL) {
                p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.5F, 0.3F);
            }
        }
    }
    public static void playerDamageTimer(Player player) {
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        scheduler.scheduleSyncDelayedTask(Mimision.getInstance(), new Runnable() {
            @Override
            public void run() {
                puedeAfk.put(player, true);
            }
        }, 100);
    }

}
