// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Bukkit refuses a second setServer call once a server is set, but this stub lets each new server
 * replace the last.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static Server getServer() { return server; }

    /** The stand-in server sets itself here when it starts (a new server replaces the old one). */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }

    public static Player getPlayer(UUID id) { return server.getPlayer(id); }

    public static Entity getEntity(UUID uuid) { return server.getEntity(uuid); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static BlockData createBlockData(String data) { return server.createBlockData(data); }

    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }

    public static <T extends BanList<?>> T getBanList(BanList.Type type) { return server.getBanList(type); }

    public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }

    public static ItemFactory getItemFactory() { return server.getItemFactory(); }
}
