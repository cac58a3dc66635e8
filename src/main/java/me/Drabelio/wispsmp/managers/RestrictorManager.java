/*
 * Builds the restrictor item, marks and unmarks 'mixed' single-item copies, and keeps each
 * player's set of restricted materials in that player's persistent data. The set is stored as one
 * comma-joined string of material names. Reads parse it into an insertion-ordered set, and a
 * toggle reads, changes and writes the whole string back. Mixed items carry a glint override plus
 * a marker that stripToBase removes again.
 */
package me.Drabelio.wispsmp.managers;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class RestrictorManager {

    private final NamespacedKey restrictorKey;
    private final NamespacedKey mixKey;
    private final NamespacedKey restrictedItemsKey;

    public RestrictorManager(WispSMP plugin) {
        this.restrictorKey = new NamespacedKey(plugin, "restrictor");
        this.mixKey = new NamespacedKey(plugin, "restrictor_mix");
        this.restrictedItemsKey = new NamespacedKey(plugin, "restricted_items");
    }
    public ItemStack createRestrictor() {
        ItemStack comparator = new ItemStack(Material.COMPARATOR);
        ItemMeta meta = comparator.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cRestrictor"));
        meta.setUnbreakable(true);
        meta.getPersistentDataContainer().set(restrictorKey, PersistentDataType.BOOLEAN, true);
        comparator.setItemMeta(meta);
        return comparator;
    }

    public boolean isRestrictor(ItemStack item) {
        // Unlike the mixed check, this needs the comparator type as well as the key, so the key on
        // any other material does not count.
        if (item == null || item.getType() != Material.COMPARATOR || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(restrictorKey, PersistentDataType.BOOLEAN);
    }

    // Creates a mixed item: a single-amount clone with enchant glint + mix marker.
    public ItemStack createMixed(ItemStack base) {
        ItemStack mixed = base.clone();
        // A stack of 16 gives a mixed copy of 1. The passed stack keeps its own amount because
        // only the clone is edited.
        mixed.setAmount(1);
        ItemMeta meta = mixed.getItemMeta();
        meta.setEnchantmentGlintOverride(true);
        meta.getPersistentDataContainer().set(mixKey, PersistentDataType.BOOLEAN, true);
        mixed.setItemMeta(meta);
        return mixed;
    }

    public boolean isMixed(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(mixKey, PersistentDataType.BOOLEAN);
    }

    // Returns a clone of the mixed item with the glint override and the mix marker removed.
    public ItemStack stripToBase(ItemStack mixed) {
        ItemStack base = mixed.clone();
        ItemMeta meta = base.getItemMeta();
        // Clears the override, so the result glints only where the plain item would. The amount
        // is kept from the mixed item.
        meta.setEnchantmentGlintOverride(null);
        meta.getPersistentDataContainer().remove(mixKey);
        base.setItemMeta(meta);
        return base;
    }
    public Set<Material> getRestrictedItems(Player player) {
        String raw = player.getPersistentDataContainer()
                .get(restrictedItemsKey, PersistentDataType.STRING);
        // An empty string is what saving an empty set writes, so both a missing key and a cleared
        // list give an empty set. Material.valueOf throws IllegalArgumentException for any name
        // that is not a Material constant.
        if (raw == null || raw.isEmpty()) return new LinkedHashSet<>();
        return Arrays.stream(raw.split(","))
                .map(Material::valueOf)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    // Toggles a material in the player's blacklist. Returns true if it was added, false if removed.
    public boolean toggleRestriction(Player player, Material material) {
        Set<Material> current = getRestrictedItems(player);
        // Example: with DIAMOND,STONE stored, toggling STONE fails to add, so it is removed,
        // DIAMOND alone is saved and false is returned.
        boolean added = current.add(material);
        if (!added) current.remove(material);
        saveRestrictedItems(player, current);
        return added;
    }

    /**
     * Parses the stored string on every call, because the whole set is rebuilt from persistent
     * data each time.
     */
    public boolean isRestricted(Player player, Material material) {
        return getRestrictedItems(player).contains(material);
    }

    private void saveRestrictedItems(Player player, Set<Material> materials) {
        String joined = materials.stream()
                .map(Material::name)
                .collect(Collectors.joining(","));
        player.getPersistentDataContainer()
                .set(restrictedItemsKey, PersistentDataType.STRING, joined);
    }
}
