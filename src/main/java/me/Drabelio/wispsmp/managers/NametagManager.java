package me.Drabelio.wispsmp.managers;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Shows each player's remaining lives after their name, through a team of their own on the main
 * scoreboard.
 */
public class NametagManager {

    private final WispSMP plugin;

    public NametagManager(WispSMP plugin) {
        this.plugin = plugin;
    }

    public void updateNametag(Player player) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        // One team per player, named after the player.
        Team team = scoreboard.getTeam(player.getName());
        if (team == null) {
            team = scoreboard.registerNewTeam(player.getName());
        }
        if (!team.hasEntry(player.getName())) {
            team.addEntry(player.getName());
        }
        int lives = plugin.getLivesManager().getLives(player);
        team.setSuffix(" " + ChatColor.RED + lives + "\u2764");
    }
}
