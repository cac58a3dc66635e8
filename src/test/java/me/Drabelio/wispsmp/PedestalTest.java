/*
 * Tests the pedestal an operator builds with "/wispsmp pedestal spawn": its beacon, its save file
 * pedestals.yml in the plugin folder, protection from breaking and explosions, removal, and the
 * one-time eye reward. Restarts reuse the same server folder, so the file written before a restart
 * is what the plugin reloads.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class PedestalTest extends ServerTestBase {

    private StubPlayer admin() {
        // Joining at (0, 64, 0) places the pedestal base there, with its beacon at (4, 66, 4).
        StubPlayer admin = join("Admin", 0, 0);
        admin.setOp(true);
        return admin;
    }

    @Test
    void pedestalIsPlacedKeptAcrossARestartProtectedAndRemoved() throws Exception {
        command(admin(), "wispsmp pedestal spawn");
        assertEquals(Material.BEACON, world.getBlockAt(4, 66, 4).getType());
        assertTrue(new File(plugin.getDataFolder(), "pedestals.yml").exists());

        // The protection checked below only holds if the plugin reloads the pedestal from
        // pedestals.yml.
        restart("WispSMP", "packetevents");
        StubPlayer admin = admin();
        Block beacon = world.getBlockAt(4, 66, 4);
        assertTrue(call(new BlockBreakEvent(beacon, admin)).isCancelled());
        assertTrue(last(admin).contains("cannot break"));
        assertFalse(call(new BlockBreakEvent(world.getBlockAt(20, 64, 20), admin)).isCancelled());

        Block outside = world.getBlockAt(20, 64, 20);
        List<Block> blown = new ArrayList<>(List.of(beacon, outside));
        // The listener is expected to remove the beacon from this list in place and keep blocks
        // outside the pedestal.
        call(new EntityExplodeEvent(null, beacon.getLocation(), blown, 1));
        assertEquals(List.of(outside), blown);

        command(admin, "wispsmp pedestal remove");
        assertTrue(last(admin).contains("removed"));
        assertFalse(call(new BlockBreakEvent(beacon, admin)).isCancelled());
        command(admin, "wispsmp pedestal remove");
        assertTrue(last(admin).contains("No pedestal"));
    }

    @Test
    void pedestalOfAWorldNotLoadedStaysInTheFile() throws Exception {
        File file = new File(plugin.getDataFolder(), "pedestals.yml");
        // Writes a pedestal in a world named elsewhere, which the server never loads.
        Files.writeString(file.toPath(), "pedestals:\n  elsewhere_0_64_0:\n    base: elsewhere,0,64,0\n");
        restart("WispSMP", "packetevents");

        command(admin(), "wispsmp pedestal spawn");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
        assertEquals("elsewhere,0,64,0", saved.getString("pedestals.elsewhere_0_64_0.base"));
        // Saving the new pedestal keeps the unloaded one. Keys join the world and base coordinates
        // with underscores, and bases join them with commas.
        assertEquals("world,0,64,0", saved.getString("pedestals.world_0_64_0.base"));
    }

    @Test
    void beaconGivesOneEyeOfRevivalOnce() {
        StubPlayer admin = admin();
        command(admin, "wispsmp pedestal spawn");
        Block beacon = world.getBlockAt(4, 66, 4);
        PlayerInteractEvent click = new PlayerInteractEvent(admin, Action.RIGHT_CLICK_BLOCK,
                new ItemStack(Material.AIR), beacon, BlockFace.UP, EquipmentSlot.HAND);

        assertTrue(call(click).isCancelled());
        // After 110 ticks, exactly one ender eye with custom model data 20 lies in the world.
        server.tick(110);
        List<Item> drops = world.getEntities().stream().filter(Item.class::isInstance).map(Item.class::cast).toList();
        assertEquals(1, drops.size());
        assertEquals(Material.ENDER_EYE, drops.get(0).getItemStack().getType());
        assertEquals(20, drops.get(0).getItemStack().getItemMeta().getCustomModelData());

        // The beacon stays used, so a second click is cancelled with a refusal.
        assertTrue(call(new PlayerInteractEvent(admin, Action.RIGHT_CLICK_BLOCK,
                new ItemStack(Material.AIR), beacon, BlockFace.UP, EquipmentSlot.HAND)).isCancelled());
        assertTrue(last(admin).contains("already been used"));
    }
}
