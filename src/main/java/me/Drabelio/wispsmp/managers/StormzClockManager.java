/*
 * Creates the Stormz Clock item, a glinting clock with a display name and a boolean marker key,
 * and recognises it by that key.
 */
package me.Drabelio.wispsmp.managers;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class StormzClockManager {

    private final NamespacedKey clockKey;

    public StormzClockManager(WispSMP plugin) {
        this.clockKey = new NamespacedKey(plugin, "stormzclock");
    }

    public ItemStack createClock() {
        ItemStack clock = new ItemStack(Material.CLOCK);
        ItemMeta meta = clock.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&bStormz Clock"));
        meta.setEnchantmentGlintOverride(true);
        meta.getPersistentDataContainer().set(clockKey, PersistentDataType.BOOLEAN, true);
        clock.setItemMeta(meta);
        return clock;
    }

    public boolean isStormzClock(ItemStack item) {
        // Both the CLOCK type and the marker key are needed, so a renamed marked clock still
        // matches while an unmarked clock with the same name does not.
        if (item == null || item.getType() != Material.CLOCK) return false;
        if (!item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(clockKey, PersistentDataType.BOOLEAN);
    }
}
