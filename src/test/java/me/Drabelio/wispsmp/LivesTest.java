/*
 * Tests lives: each player joins with three, and each death costs one, shown as the suffix of a
 * scoreboard team named after the player. The last death either turns the player into a spectator
 * whose weapon drops are marked with their name, or, with the ban system on, bans and kicks them.
 * A revival spot stored in the config is used up on the next join.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import stubserver.StubCraftingInventory;
import stubserver.StubPlayer;

class LivesTest extends ServerTestBase {

    private String nametag(StubPlayer player) {
        return Bukkit.getScoreboardManager().getMainScoreboard().getTeam(player.getName()).getSuffix();
    }

    private void die(StubPlayer player) {
        // Dropping to zero health triggers the death, and respawn brings the player back for the
        // next check.
        player.setHealth(0);
        player.respawn();
    }

    @Test
    void deathCostsALifeShownOnTheNameTag() {
        StubPlayer player = join("Alex", 0, 0);
        assertEquals(3, plugin.getLivesManager().getLives(player));
        assertTrue(nametag(player).contains("3"));

        die(player);
        assertEquals(2, plugin.getLivesManager().getLives(player));
        assertTrue(nametag(player).contains("2"));
        assertEquals(GameMode.SURVIVAL, player.getGameMode());
    }

    @Test
    void lastDeathMakesASpectatorWhoseWeaponsBindAnEye() {
        StubPlayer player = join("Alex", 0, 0);
        die(player);
        die(player);
        player.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD), new ItemStack(Material.STONE));
        // Health goes to 0 without a respawn, so the drops can be read straight from the world.
        player.setHealth(0);
        ItemStack[] drops = world.getEntities().stream().filter(Item.class::isInstance)
                .map(entity -> ((Item) entity).getItemStack()).toArray(ItemStack[]::new);

        assertEquals(GameMode.SPECTATOR, player.getGameMode());
        NamespacedKey nameKey = new NamespacedKey(plugin, "dead_player_name");
        // Assumes drops appear in inventory order, sword first. Only the weapon gets the name
        // mark, and the stone drops with no meta at all.
        assertEquals("Alex", drops[0].getItemMeta().getPersistentDataContainer().get(nameKey, PersistentDataType.STRING));
        assertFalse(drops[1].hasItemMeta());

        CraftingInventory grid = new StubCraftingInventory();
        // The marked sword alone crafts an eye bound to Alex, the same path EyeOfRevivalTest
        // checks with a sword it builds itself.
        grid.setMatrix(new ItemStack[] {drops[0]});
        server.getPluginManager().callEvent(new PrepareItemCraftEvent(grid, false));
        assertEquals("Alex", grid.getResult().getItemMeta().getPersistentDataContainer().get(nameKey, PersistentDataType.STRING));
    }

    @Test
    void withTheBanSystemTheLastDeathBansAndKicks() {
        plugin.getConfig().set("ban-system.enabled", true);
        StubPlayer player = join("Alex", 0, 0);
        die(player);
        die(player);
        player.setHealth(0);

        assertTrue(plugin.getBanManager().isBanned("Alex"));
        assertFalse(player.isOnline());
        // A banned name is refused at join, so no player object comes back.
        assertNull(server.join("Alex"));
    }

    @Test
    void unbannedPlayerIsRevivedOnJoinAtTheStoredSpot() {
        FileConfiguration config = plugin.getConfig();
        // Uses the same revival-locations layout that a thrown eye writes in EyeOfRevivalTest's
        // ban case.
        config.set("revival-locations.Alex.world", "world");
        config.set("revival-locations.Alex.x", 10.0);
        config.set("revival-locations.Alex.y", 70.0);
        config.set("revival-locations.Alex.z", 10.0);
        config.set("revival-locations.Alex.reviver-x", 0.0);
        config.set("revival-locations.Alex.reviver-y", 70.0);
        config.set("revival-locations.Alex.reviver-z", 10.0);
        StubPlayer player = server.join("Alex");

        assertEquals(10.0, player.getLocation().getX());
        assertEquals(70.0, player.getLocation().getY());
        // Yaw 90 faces the reviver. From (10, 70, 10) toward (0, 70, 10) is ten blocks along
        // negative x and none along z, which Bukkit's yaw measures as 90.
        assertEquals(90.0f, player.getLocation().getYaw());
        assertEquals(GameMode.SURVIVAL, player.getGameMode());
        assertEquals(3, plugin.getLivesManager().getLives(player));
        assertTrue(player.getMessages().get(0).contains("revived"));
        // The entry is removed once used, so a later join does not revive the player again.
        assertFalse(plugin.getConfig().contains("revival-locations.Alex"));
    }
}
