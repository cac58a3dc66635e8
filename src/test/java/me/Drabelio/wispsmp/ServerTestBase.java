/*
 * Gives each test a fresh StubServer in a temporary folder with the WispSMP and packetevents
 * plugins enabled. It also provides helpers to fire events, join players, right-click and run
 * commands. Tests read results from the returned events, from player message lists and from world
 * entities.
 */
package me.Drabelio.wispsmp;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import stubserver.StubPlayer;
import stubserver.StubServer;
import stubserver.StubWorld;

/** Boots the stand-in server with the plugin (and the stand-in PacketEvents) from their plugin.yml. */
abstract class ServerTestBase {

    /**
     * JUnit makes a new folder for each test, and restart keeps it, so files the plugin wrote
     * survive a restart.
     */
    @TempDir
    File serverDir;
    StubServer server;
    WispSMP plugin;
    StubWorld world;

    @BeforeEach
    void startServer() throws Exception {
        start("WispSMP", "packetevents");
    }

    @AfterEach
    void stopServer() throws Exception {
        server.shutdown();
    }

    void start(String... plugins) throws Exception {
        server = new StubServer(serverDir);
        server.loadClasspathPlugins(plugins);
        server.enablePlugins();
        // Both lookups must run after each start, since a restart replaces the server, the plugin
        // and the world.
        plugin = (WispSMP) server.getPluginManager().getPlugin("WispSMP");
        world = (StubWorld) server.getWorld("world");
    }

    void restart(String... plugins) throws Exception {
        server.shutdown();
        start(plugins);
    }

    <T extends Event> T call(T event) {
        // Returns the same event so callers can check isCancelled or read fields the listeners
        // changed.
        server.getPluginManager().callEvent(event);
        return event;
    }

    StubPlayer join(String name, double x, double z) {
        StubPlayer player = server.join(name);
        // Always places the player at y 64.
        player.teleport(new Location(world, x, 64, z));
        return player;
    }

    StubPlayer holding(String name, ItemStack item) {
        StubPlayer player = join(name, 0, 0);
        player.getInventory().setItemInMainHand(item);
        return player;
    }

    PlayerInteractEvent rightClick(Player player) {
        // A right-click in the air with the held item and no block.
        return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                player.getInventory().getItemInMainHand(), null, BlockFace.SELF, EquipmentSlot.HAND));
    }

    boolean command(Player player, String line) {
        return server.dispatchCommand(player, line);
    }

    static String last(StubPlayer player) {
        // Throws IndexOutOfBoundsException if the player has no messages.
        return player.getMessages().get(player.getMessages().size() - 1);
    }
}
