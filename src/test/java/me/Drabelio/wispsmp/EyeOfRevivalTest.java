/*
 * Covers the Eye of Revival: crafting eyes from other eyes and from items that carry a dead
 * player's name, the chat notice on crafting, and throwing an eye to revive spectators or unban
 * players. Eyes are built directly with the plugin's persistent-data keys, so revive_count,
 * dead_player_name and dead_player_uuid here must match what the plugin reads and writes.
 * Thrown-eye tests advance server ticks because the revival happens later, not on the click.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import stubserver.StubCraftingInventory;
import stubserver.StubPlayer;

class EyeOfRevivalTest extends ServerTestBase {

    /** An Eye of Revival; a count of 0 stores none, and a name binds it. */
    private ItemStack eye(int count, String boundTo) {
        ItemStack eye = new ItemStack(Material.ENDER_EYE);
        ItemMeta meta = eye.getItemMeta();
        // Custom model data 20 is what the plugin's crafted eyes carry too, as the sword-only
        // craft below asserts.
        meta.setCustomModelData(20);
        if (count > 0) meta.getPersistentDataContainer().set(key("revive_count"), PersistentDataType.INTEGER, count);
        if (boundTo != null) meta.getPersistentDataContainer().set(key("dead_player_name"), PersistentDataType.STRING, boundTo);
        eye.setItemMeta(meta);
        return eye;
    }

    private ItemStack markedSword(String name) {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.getPersistentDataContainer().set(key("dead_player_name"), PersistentDataType.STRING, name);
        meta.getPersistentDataContainer().set(key("dead_player_uuid"), PersistentDataType.STRING, "uuid-of-" + name);
        sword.setItemMeta(meta);
        return sword;
    }

    private NamespacedKey key(String name) {
        return new NamespacedKey(plugin, name);
    }

    /**
     * Fires only the prepare event and returns whatever result the plugin's listener placed in the
     * grid; null means the grid was rejected.
     */
    private ItemStack craft(ItemStack... items) {
        CraftingInventory inventory = new StubCraftingInventory();
        inventory.setMatrix(items);
        call(new PrepareItemCraftEvent(inventory, false));
        return inventory.getResult();
    }

    private int count(ItemStack eye) {
        // Unboxes the stored Integer, so call it only on eyes that carry a revive_count entry.
        return eye.getItemMeta().getPersistentDataContainer().get(key("revive_count"), PersistentDataType.INTEGER);
    }

    private String boundName(ItemStack eye) {
        return eye.getItemMeta().getPersistentDataContainer().get(key("dead_player_name"), PersistentDataType.STRING);
    }

    @Test
    void eyesAndDeadPlayersItemsCraftIntoEyes() {
        ItemStack combined = craft(eye(2, null), eye(0, null));
        // An eye with no stored count counts as one, so 2 + 1 = 3. Combining unbound eyes leaves
        // the result unbound.
        assertEquals(3, count(combined));
        assertNull(boundName(combined));

        ItemStack bound = craft(eye(2, null), markedSword("Alex"));
        // A marked item adds one revive, like a bare eye, and also binds the result to the dead
        // player's name.
        assertEquals(3, count(bound));
        assertEquals("Alex", boundName(bound));

        // A null first slot checks that empty grid cells are skipped. A marked item on its own
        // becomes a fresh eye holding one revive.
        ItemStack fromItem = craft(null, markedSword("Alex"));
        assertEquals(1, count(fromItem));
        assertEquals(20, fromItem.getItemMeta().getCustomModelData());

        // Items of two different dead players, or an eye with an unmarked item, produce no result.
        assertNull(craft(markedSword("Alex"), markedSword("Bob")));
        assertNull(craft(eye(1, null), new ItemStack(Material.DIAMOND_SWORD)));
    }

    @Test
    void craftingAnEyeSendsAMessage() {
        StubPlayer player = join("Steve", 0, 0);
        CraftingInventory inventory = new StubCraftingInventory();
        // Only the result matters here, so the matrix is left empty.
        inventory.setResult(eye(2, null));
        call(new CraftItemEvent(inventory, player));
        // The notice reads the stored count, 2, from the crafted result.
        assertTrue(last(player).contains("revive 2 players"));
    }

    @Test
    void thrownEyeRevivesTheBoundSpectatorFirstAndSpawnsTnt() {
        StubPlayer ghost = join("Ghost", 30, 30);
        StubPlayer other = join("Other", 40, 40);
        ghost.setGameMode(GameMode.SPECTATOR);
        other.setGameMode(GameMode.SPECTATOR);
        StubPlayer thrower = holding("Thrower", eye(3, "Ghost"));

        assertTrue(rightClick(thrower).isCancelled());
        // The click is cancelled and the eye leaves the hand at once, replaced by one flying eye
        // entity.
        assertEquals(Material.AIR, thrower.getInventory().getItemInMainHand().getType());
        assertEquals(1, world.getEntities().stream().filter(EnderSignal.class::isInstance).count());
        // At tick 62 the three primed TNT exist but Ghost is still a spectator. Two ticks later
        // both spectators are back in survival, Ghost with three lives.
        server.tick(62);
        assertEquals(3, world.getEntities().stream().filter(TNTPrimed.class::isInstance).count());
        assertEquals(GameMode.SPECTATOR, ghost.getGameMode());
        server.tick(2);

        assertEquals(GameMode.SURVIVAL, ghost.getGameMode());
        assertEquals(GameMode.SURVIVAL, other.getGameMode());
        assertEquals(3, plugin.getLivesManager().getLives(ghost));
        assertTrue(ghost.getMessages().contains("\u00a7dGhost has been revived by Thrower using the Eye of Revival!"));
    }

    @Test
    void withTheBanSystemAThrownEyeUnbansForARevivalOnJoin() {
        // The ban system is switched on through the live config, and Alex is banned by name
        // without ever being online.
        plugin.getConfig().set("ban-system.enabled", true);
        Bukkit.getBanList(BanList.Type.NAME).addBan("Alex", "out", null, "test");
        StubPlayer thrower = holding("Thrower", eye(0, null));

        rightClick(thrower);
        // With Alex offline, the eye unbans him and stores a spot under revival-locations.Alex for
        // the join-time revival that LivesTest covers.
        server.tick(62);

        assertFalse(plugin.getBanManager().isBanned("Alex"));
        assertEquals("world", plugin.getConfig().getString("revival-locations.Alex.world"));
    }

    @Test
    void eyeIsRefusedWhenNobodyCanBeRevived() {
        StubPlayer thrower = holding("Thrower", eye(0, null));
        rightClick(thrower);
        // With no spectators and no bans, the throw is refused.
        assertTrue(last(thrower).contains("no players to revive"));

        join("Alive", 5, 5);
        // An eye bound to a living, online player is refused and stays in the hand.
        thrower.getInventory().setItemInMainHand(eye(1, "Alive"));
        rightClick(thrower);
        assertTrue(last(thrower).contains("cannot be revived"));
        assertEquals(Material.ENDER_EYE, thrower.getInventory().getItemInMainHand().getType());
    }
}
