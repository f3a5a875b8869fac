/*
 * Holds the sleep-voting command plus two static helpers used elsewhere: a null test, which
 * cancelAFK uses for its player lookup, and a check for beds near a player. The command only goes
 * on while cancelCommand.active is true, the sender is a player, someone else is online and the
 * sender is not AFK. It then hands off to Votacion, choosing the solo/duo path or the voting path
 * from the count that Votacion.estadoJugadores returns.
 */
package me.privoto.mimision.Commands;

import java.util.EnumSet;
import java.util.Set;

import me.privoto.mimision.Files.afkPlayers;
import me.privoto.mimision.Files.pluginStrings;
import me.privoto.mimision.Functions.Votacion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class onNanai implements CommandExecutor {

    public static boolean isNull(Object obj){
        // Funcion para verificar si es null un objeto.
        return obj == null;
    }

    /**
     * EnumSet gives fast lookups over the sixteen dyed bed materials, and any material not listed
     * here is not treated as a bed.
     */
    private static final Set<Material> BEDS = EnumSet.of(
            Material.BLACK_BED,
            Material.BLUE_BED,
            Material.BROWN_BED,
            Material.CYAN_BED,
            Material.GRAY_BED,
            Material.GREEN_BED,
            Material.LIGHT_BLUE_BED,
            Material.LIGHT_GRAY_BED,
            Material.LIME_BED,
            Material.MAGENTA_BED,
            Material.ORANGE_BED,
            Material.PINK_BED,
            Material.PURPLE_BED,
            Material.RED_BED,
            Material.WHITE_BED,
            Material.YELLOW_BED
    ); // Cada una de las camas del juego.

    /**
     * Scans a cube of (2·radius+1)³ blocks centred on the block at the player's feet and stops at
     * the first bed found. Radius 2 checks 5×5×5 = 125 blocks, radius 0 checks only the player's
     * own block, and a negative radius checks nothing and returns false.
     */
    public static boolean camasCerca(Player player, int radius){
        // Verificar si hay una cama dentro del radio alrededor del jugador.
        Block middle = player.getLocation().getBlock();
        for (int x = radius; x >= -radius; x--)
            for (int y = radius; y >= -radius; y--)
                for (int z = radius; z >= -radius; z--)
                    if (BEDS.contains(middle.getRelative(x, y, z).getType()))
                        return true;
        return false;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        // Checked before the sender type, so the console also receives the inactive message while
        // no sleep is pending.
        if (!cancelCommand.active){
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.DARK_RED + "El comando no esta activo.");
            return false;
        }

        if (!(commandSender instanceof Player)){
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.DARK_RED + "Necesitas ser un jugador para utilizar este comando.");
            return false;
        }

        Player player = (Player) commandSender;

        // With only the sender online there is nobody else to vote, so the command ends without a
        // message.
        if (Bukkit.getServer().getOnlinePlayers().size() == 1){
            return false;
        }

        if (afkPlayers.getAfks().contains(player)){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.prefix")) + ChatColor.translateAlternateColorCodes('&',pluginStrings.get().getString("Mensajes.votarAfk")));
            return false;
        }

        // Verificar los jugadores disponibles. Con menos de 3 no hay votacion.

        if (Votacion.estadoJugadores() < 3) {
            Votacion.enSoloDuo(player);
        }else{
            Votacion.enVotacion(player);
        }
        return false;
    }
}
