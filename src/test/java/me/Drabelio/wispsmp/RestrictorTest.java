/*
 * Tests the restrictor. Combining it with any item yields a mixed restrictor of that item's
 * material, and crafting a mixed one alone gives the restrictor back and leaves the plain item.
 * Right-clicking a mixed one toggles its material in a pickup blacklist. Crafting results come
 * from the prepare event, while taking the restrictor out is handled on the craft event.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.Drabelio.wispsmp.managers.RestrictorManager;
import stubserver.StubCraftingInventory;
import stubserver.StubPlayer;

class RestrictorTest extends ServerTestBase {

    /**
     * Returns the grid itself, so tests can read the result and, after a craft event, the updated
     * matrix.
     */
    private CraftingInventory grid(ItemStack... items) {
        CraftingInventory inventory = new StubCraftingInventory();
        inventory.setMatrix(items);
        call(new PrepareItemCraftEvent(inventory, false));
        return inventory;
    }

    @Test
    void restrictorAndAnItemCraftAMixedRestrictorThatCraftsBack() {
        RestrictorManager manager = plugin.getRestrictorManager();
        ItemStack mixed = grid(manager.createRestrictor(), new ItemStack(Material.DIAMOND, 5)).getResult();
        assertTrue(manager.isMixed(mixed));
        assertEquals(Material.DIAMOND, mixed.getType());
        // Five diamonds still give a single mixed restrictor.
        assertEquals(1, mixed.getAmount());

        CraftingInventory back = grid(null, mixed);
        assertTrue(manager.isRestrictor(back.getResult()));
        StubPlayer player = join("Steve", 0, 0);
        // The craft is cancelled and the plugin handles it itself: slot 1 becomes a plain diamond
        // and the restrictor lands in the player's inventory at slot 0.
        assertTrue(call(new CraftItemEvent(back, player)).isCancelled());
        ItemStack base = back.getMatrix()[1];
        assertEquals(Material.DIAMOND, base.getType());
        assertFalse(manager.isMixed(base));
        assertTrue(manager.isRestrictor(player.getInventory().getItem(0)));
    }

    @Test
    void aStackOfMixedRestrictorsGivesARestrictorForEachAndDropsWhatDoesNotFit() {
        RestrictorManager manager = plugin.getRestrictorManager();
        ItemStack mixed = manager.createMixed(new ItemStack(Material.DIAMOND));
        mixed.setAmount(2);
        StubPlayer player = join("Steve", 0, 0);
        // Fills all 36 storage slots so the returned restrictors cannot fit.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.STONE, 64));

        CraftingInventory back = grid(mixed);
        call(new CraftItemEvent(back, player));
        // The grid stack keeps its amount of 2, and both restrictors drop at the player as one
        // stack of 2.
        assertEquals(2, back.getMatrix()[0].getAmount());
        ItemStack dropped = world.getEntities().stream().filter(Item.class::isInstance)
                .map(entity -> ((Item) entity).getItemStack()).findFirst().orElseThrow();
        assertTrue(manager.isRestrictor(dropped));
        assertEquals(2, dropped.getAmount());
    }

    @Test
    void otherGridsGiveNoRestrictorResult() {
        RestrictorManager manager = plugin.getRestrictorManager();
        ItemStack mixed = manager.createMixed(new ItemStack(Material.DIAMOND));
        CraftingInventory twoMixed = new StubCraftingInventory();
        twoMixed.setResult(manager.createRestrictor());
        twoMixed.setMatrix(new ItemStack[] {manager.createRestrictor(), mixed});
        // A preset result shows that the listener clears it when a restrictor and a mixed one
        // share the grid.
        call(new PrepareItemCraftEvent(twoMixed, false));

        assertNull(twoMixed.getResult());
        // Two ordinary items give no result.
        assertNull(grid(new ItemStack(Material.DIAMOND), new ItemStack(Material.STONE)).getResult());
    }

    @Test
    void mixedRestrictorTogglesItsMaterialInTheBlacklist() {
        StubPlayer player = holding("Steve", plugin.getRestrictorManager().createMixed(new ItemStack(Material.DIRT)));

        assertTrue(rightClick(player).isCancelled());
        // After "added", dirt pickups are cancelled for this player while stone pickups are not.
        assertTrue(last(player).contains("added"));
        assertTrue(call(new EntityPickupItemEvent(player,
                world.dropItem(player.getLocation(), new ItemStack(Material.DIRT, 3)), 0)).isCancelled());
        assertFalse(call(new EntityPickupItemEvent(player,
                world.dropItem(player.getLocation(), new ItemStack(Material.STONE)), 0)).isCancelled());

        rightClick(player);
        // The second click removes dirt, so dirt pickups work again.
        assertTrue(last(player).contains("removed"));
        assertFalse(call(new EntityPickupItemEvent(player,
                world.dropItem(player.getLocation(), new ItemStack(Material.DIRT)), 0)).isCancelled());
    }
}
