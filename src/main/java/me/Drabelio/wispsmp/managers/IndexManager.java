/*
 * Creates a glinting black bundle named Index and tags it with a boolean key; isIndex recognises
 * such bundles by that tag.
 */
package me.Drabelio.wispsmp.managers;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class IndexManager {

    private final NamespacedKey indexKey;

    public IndexManager(WispSMP plugin) {
        this.indexKey = new NamespacedKey(plugin, "index");
    }

    public ItemStack createIndex() {
        ItemStack bundle = new ItemStack(Material.BLACK_BUNDLE);
        ItemMeta meta = bundle.getItemMeta();

        // The & codes are turned into section-sign colour codes, giving an aqua name.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&bIndex"));

        meta.setEnchantmentGlintOverride(true);

        meta.getPersistentDataContainer().set(indexKey, PersistentDataType.BOOLEAN, true);

        bundle.setItemMeta(meta);

        return bundle;
    }

    public boolean isIndex(ItemStack item) {
        // Checks the material and then only whether the key is present, so a bundle tagged false
        // would still count, while a renamed plain bundle without the tag never does.
        if (item == null || item.getType() != Material.BLACK_BUNDLE) return false;
        if (!item.hasItemMeta()) return false;

        ItemMeta meta = item.getItemMeta();
        return meta.getPersistentDataContainer().has(indexKey, PersistentDataType.BOOLEAN);
    }
}
