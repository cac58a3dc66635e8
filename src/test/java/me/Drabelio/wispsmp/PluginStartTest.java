/*
 * Checks plugin enable: defaults written to config.yml, pedestals read from pedestals.yml after a
 * restart, and the book and wispsmp commands bound.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class PluginStartTest extends ServerTestBase {

    @Test
    void enableWritesDefaultsLoadsPedestalsAndBindsCommands() throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
        assertEquals(15, config.getInt("index.cooldown-seconds"));
        assertEquals(3.0, config.getDouble("stormzclock.min-tick-rate"));

        Files.writeString(new File(plugin.getDataFolder(), "pedestals.yml").toPath(),
                "pedestals:\n  p:\n    base: world,0,60,0\n    blocks: ['world,1,61,1']\n");
        restart("WispSMP", "packetevents");

        StubPlayer player = join("Steve", 0, 0);
        BlockBreakEvent breakEvent = call(new BlockBreakEvent(world.getBlockAt(1, 61, 1), player));
        assertTrue(breakEvent.isCancelled());

        assertTrue(command(player, "book"));
        assertTrue(last(player).contains("Usage: /book"));
        assertTrue(command(player, "wispsmp"));
        // Steve is not an operator, so wispsmp refuses him.
        assertTrue(last(player).contains("operator"));
    }
}
