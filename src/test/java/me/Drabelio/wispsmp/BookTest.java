/*
 * Exercises the book abilities by putting a book of a chosen tier in a joined player's hand and
 * dispatching "/book <ability>" commands. Each test then checks levels, the spent-XP counter,
 * spawned entities, blocks or positions. The level charges asserted here pin each ability's price,
 * so changing a cost in the book code means updating these numbers.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.Test;

import me.Drabelio.wispsmp.managers.BookManager;
import stubserver.StubPlayer;

class BookTest extends ServerTestBase {

    /**
     * Joins at x 0, z 0, which ServerTestBase.join puts at y 64, so origin and gateway returns are
     * expected back at (0, 64, 0).
     */
    private StubPlayer withBook(int tier) {
        StubPlayer player = join("Reader", 0, 0);
        player.getInventory().setItemInMainHand(plugin.getBookManager().createBook(tier, player));
        return player;
    }

    private long wardens() {
        return world.getEntities().stream().filter(Warden.class::isInstance).count();
    }

    @Test
    void summonIsChargedInLevelsAndRaisesTheTier() {
        BookManager books = plugin.getBookManager();
        StubPlayer player = withBook(0);
        // Starting the counter at 480 means the 30-level summon lifts it to 510, which is expected
        // to move the held book from tier 0 to tier 1 and rebuild it with four pages.
        books.setTotalXPSpent(player, 480);
        player.setLevel(40);

        command(player, "book warden");

        assertEquals(1, wardens());
        assertEquals(10, player.getLevel());
        assertEquals(510, books.getTotalXPSpent(player));
        ItemStack held = player.getInventory().getItemInMainHand();
        assertEquals(1, books.getBookTier(held));
        assertEquals(4, ((BookMeta) held.getItemMeta()).pages().size());
    }

    @Test
    void abilitiesAreRefusedWithoutTheBookItsPageOrTheLevels() {
        StubPlayer player = withBook(0);
        // Refusals come in this order: a tier 0 book lacks the siphon page, 10 levels fall short
        // of the warden's 30, and a plain written book is not a book of this plugin. The final
        // checks show that no refusal spawned a warden or took levels.
        player.setLevel(1000);
        command(player, "book siphon");
        assertTrue(last(player).contains("not unlocked"));

        player.setLevel(10);
        command(player, "book warden");
        assertTrue(last(player).contains("30 levels"));

        player.setLevel(1000);
        player.getInventory().setItemInMainHand(new ItemStack(Material.WRITTEN_BOOK));
        command(player, "book warden");
        assertTrue(last(player).contains("must hold"));

        assertEquals(0, wardens());
        assertEquals(1000, player.getLevel());
    }

    @Test
    void originIsPlacedThenTeleportsBack() {
        StubPlayer player = withBook(0);
        player.teleport(new Location(world, 5, 70, 5));

        command(player, "book origin");
        // The first use only records the spot, marked by the origin key in the player's persistent
        // data.
        assertTrue(player.getPersistentDataContainer().has(plugin.getBookManager().getOriginSetKey()));

        player.teleport(new Location(world, 100, 64, 100));
        command(player, "book origin");
        assertEquals(new Location(world, 5, 70, 5), player.getLocation());
    }

    @Test
    void toolLinkGivesThenTakesTheTool() {
        StubPlayer player = withBook(0);
        player.setLevel(100);

        command(player, "book fractured");
        assertEquals(Material.NETHERITE_PICKAXE, player.getInventory().getItem(1).getType());
        command(player, "book fractured");
        // The second use takes the pickaxe back out of slot 1, and the two uses together cost 20
        // levels, 100 down to 80.
        assertEquals(null, player.getInventory().getItem(1));
        assertEquals(80, player.getLevel());
    }

    @Test
    void gatewayIsSetThenTeleportsBackForItsOwnLevels() {
        StubPlayer player = withBook(3);
        player.setLevel(600);

        command(player, "book gateway");
        // 600 minus 250 for setting the gateway.
        assertEquals(350, player.getLevel());
        player.teleport(new Location(world, 50, 64, 50));
        command(player, "book gateway");

        assertEquals(new Location(world, 0, 64, 0), player.getLocation());
        // The return costs another 250, so 350 becomes 100, and the counter shows both charges
        // together, 500.
        assertEquals(100, player.getLevel());
        assertEquals(500, plugin.getBookManager().getTotalXPSpent(player));
    }

    @Test
    void siphonDrainsNearbyMobsIntoTheCastersHealth() {
        StubPlayer player = withBook(1);
        player.setLevel(50);
        player.setHealth(10);
        Zombie zombie = world.spawn(new Location(world, 3, 64, 0), Zombie.class);

        command(player, "book siphon");

        assertTrue(zombie.isDead());
        assertEquals(20.0, player.getHealth());
    }

    @Test
    void kynaraRuptureClearsBlocksAndKillsOtherPlayersThroughTotems() {
        StubPlayer player = withBook(4);
        player.setLevel(500);
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
        world.getBlockAt(0, 62, 0).setType(Material.BEDROCK);
        // Eleven blocks along x is outside the rupture, so this block must survive. The block
        // under the caster is cleared while the bedrock below it stays.
        world.getBlockAt(11, 64, 0).setType(Material.STONE);
        // The totem in the victim's hand does not save them.
        StubPlayer victim = holding("Victim", new ItemStack(Material.TOTEM_OF_UNDYING));
        victim.teleport(new Location(world, 3, 64, 0));

        command(player, "book kynara");

        assertEquals(Material.AIR, world.getBlockAt(0, 63, 0).getType());
        assertEquals(Material.BEDROCK, world.getBlockAt(0, 62, 0).getType());
        assertEquals(Material.STONE, world.getBlockAt(11, 64, 0).getType());
        assertTrue(victim.isDead());
        assertFalse(player.isDead());
    }
}
