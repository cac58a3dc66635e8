/*
 * Checks the index item's hit effect and its lock against use and movement. A hit from a player
 * holding an index is expected to shuffle the target's 36 storage slots and put the black bundle
 * material on cooldown for the attacker. A plain black bundle, or an index under cooldown, leaves
 * the slots untouched.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class IndexTest extends ServerTestBase {

    private static ItemStack[] numberedStacks() {
        ItemStack[] stacks = new ItemStack[36];
        // Amounts 1 to 36 make every slot unique, so a shuffle shows up as a changed order of
        // amounts.
        for (int i = 0; i < stacks.length; i++) stacks[i] = new ItemStack(Material.STONE, i + 1);
        return stacks;
    }

    private static int[] amounts(ItemStack[] stacks) {
        return Arrays.stream(stacks).mapToInt(ItemStack::getAmount).toArray();
    }

    @Test
    void hitShufflesTargetStorageAndStartsCooldown() {
        StubPlayer attacker = holding("Attacker", plugin.getIndexManager().createIndex());
        StubPlayer target = join("Target", 1, 0);
        target.getInventory().setStorageContents(numberedStacks());

        call(new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, 1));

        int[] after = amounts(target.getInventory().getStorageContents());
        // The order changed but the sorted amounts are the same, so items were only permuted, with
        // none lost or duplicated.
        assertFalse(Arrays.equals(amounts(numberedStacks()), after));
        assertArrayEquals(amounts(numberedStacks()), Arrays.stream(after).sorted().toArray());
        // 300 ticks is 15 seconds at 20 ticks a second, the index.cooldown-seconds default that
        // PluginStartTest reads.
        assertEquals(300, attacker.getCooldown(Material.BLACK_BUNDLE));
    }

    @Test
    void hitWithoutIndexOrDuringCooldownLeavesStorage() {
        StubPlayer attacker = holding("Attacker", new ItemStack(Material.BLACK_BUNDLE));
        StubPlayer target = join("Target", 1, 0);
        target.getInventory().setStorageContents(numberedStacks());

        call(new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, 1));
        attacker.getInventory().setItemInMainHand(plugin.getIndexManager().createIndex());
        // Cooldowns are per material, so setting one on BLACK_BUNDLE also blocks the index.
        attacker.setCooldown(Material.BLACK_BUNDLE, 100);
        call(new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, 1));

        assertArrayEquals(amounts(numberedStacks()), amounts(target.getInventory().getStorageContents()));
    }

    @Test
    void indexCannotBeUsedOrMovedInInventories() {
        ItemStack index = plugin.getIndexManager().createIndex();
        StubPlayer player = holding("Steve", index);

        assertTrue(rightClick(player).isCancelled());
        // Clicks are cancelled whether the index sits in the first or the second item argument of
        // the event.
        assertTrue(call(new InventoryClickEvent(player, player.getInventory(), index, null)).isCancelled());
        assertTrue(call(new InventoryClickEvent(player, player.getInventory(), null, index)).isCancelled());
        // A plain black bundle may still be clicked, so the index is told apart by more than its
        // material.
        assertFalse(call(new InventoryClickEvent(player, player.getInventory(),
                new ItemStack(Material.BLACK_BUNDLE), null)).isCancelled());
    }
}
