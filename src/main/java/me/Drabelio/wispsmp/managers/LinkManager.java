/*
 * Marks two kinds of item, a blaze rod and an amethyst shard, each with its own boolean
 * persistent-data key, and links any two online players who between them hold one of each.
 * Inventory scans decide who holds which item, so a link holds only while both items stay in
 * inventories, and it is worked out again on every call. A separate per-player timestamp map
 * records near-death moments and treats each one as current for three seconds.
 */
package me.Drabelio.wispsmp.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class LinkManager {

    /**
     * Only the presence of these keys identifies the items; the stored true value is never read
     * back.
     */
    private final NamespacedKey thing1Key;
    private final NamespacedKey thing2Key;

    // Time (ms) at which each player was last recorded as near death
    private final Map<UUID, Long> nearDeathTime = new HashMap<>();

    public LinkManager(WispSMP plugin) {
        this.thing1Key = new NamespacedKey(plugin, "link_thing1");
        this.thing2Key = new NamespacedKey(plugin, "link_thing2");
    }

    // --- Item Creation ---

    public ItemStack createThing1() {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "Thing 1");
        meta.getPersistentDataContainer().set(thing1Key, PersistentDataType.BOOLEAN, true);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack createThing2() {
        ItemStack item = new ItemStack(Material.AMETHYST_SHARD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Thing 2");
        meta.getPersistentDataContainer().set(thing2Key, PersistentDataType.BOOLEAN, true);
        item.setItemMeta(meta);
        return item;
    }

    // --- Identity Checks ---

    public boolean isThing1(ItemStack item) {
        // Empty inventory slots come through as null, so the scans can pass every slot here.
        // Material and display name are not checked, so a renamed item still matches.
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(thing1Key, PersistentDataType.BOOLEAN);
    }

    public boolean isThing2(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(thing2Key, PersistentDataType.BOOLEAN);
    }

    // --- Player Link Lookup ---

    public boolean hasThing1(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (isThing1(item)) return true;
        }
        return false;
    }

    public boolean hasThing2(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (isThing2(item)) return true;
        }
        return false;
    }

    /**
     * If the player holds both items, any other player holding either one matches. The first match
     * in online-player order wins, and null means no partner was found.
     */
    public Player getLinkedPartner(Player player) {
        boolean hasOne = hasThing1(player);
        boolean hasTwo = hasThing2(player);
        if (!hasOne && !hasTwo) return null;

        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(player)) continue;
            if (hasOne && hasThing2(other)) return other;
            if (hasTwo && hasThing1(other)) return other;
        }
        return null;
    }

    // --- Near Death Tracking ---

    public void recordNearDeath(UUID uuid) {
        nearDeathTime.put(uuid, System.currentTimeMillis());
    }

    // Returns true if near death was recorded for uuid within the last 3 seconds
    public boolean isNearDeath(UUID uuid) {
        Long time = nearDeathTime.get(uuid);
        if (time == null) return false;
        // Example: recorded at 10000 ms, a check at 12999 ms gives 2999 and returns true, while a
        // check at 13000 ms returns false. Expired entries stay in the map until they are cleared
        // or overwritten.
        return (System.currentTimeMillis() - time) < 3000L;
    }

    public void clearNearDeath(UUID uuid) {
        nearDeathTime.remove(uuid);
    }
}
