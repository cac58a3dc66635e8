/*
 * Tracks one chosen target entity per casting player in memory, and builds the tagged fishing rod
 * that other code recognises by divisionKey. selectTarget records a choice, getSelectedTarget
 * resolves it back to a live entity, and clearSelection forgets it. Nothing here is saved, so
 * selections are lost when the plugin stops.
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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class DivisionManager {

    private final WispSMP plugin;
    private final NamespacedKey divisionKey;
    /**
     * Maps caster UUID to target UUID; the entity is looked up when asked for, so no stale object
     * is held.
     */
    private final Map<UUID, UUID> selectedTarget = new HashMap<>();

    public DivisionManager(WispSMP plugin) {
        this.plugin = plugin;
        this.divisionKey = new NamespacedKey(plugin, "division_rod");
    }

    // Select target
    public void selectTarget(Player caster, Entity newTarget) {

        UUID casterId = caster.getUniqueId();

        // If a target is already selected and the new target is a player, ignore the new selection
        if (selectedTarget.containsKey(casterId) && newTarget instanceof Player) {
            return;
        }

        // Non-player targets always overwrite an existing choice, while a player target is only
        // stored when the caster has none yet.
        selectedTarget.put(casterId, newTarget.getUniqueId());
    }

    public Entity getSelectedTarget(Player caster) {
        UUID targetId = selectedTarget.get(caster.getUniqueId());
        if (targetId == null) return null;
        // Returns null when nothing is selected or the entity can no longer be found, for example
        // after it despawns or unloads.
        return Bukkit.getEntity(targetId);
    }

    public void clearSelection(Player caster) {
        selectedTarget.remove(caster.getUniqueId());
    }

    // Create the rod
    public ItemStack createDivisionRod() {
        ItemStack rod = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = rod.getItemMeta();

        meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.ITALIC + "division");

        // The true flag lets the level skip the enchantment's normal maximum check.
        meta.addEnchant(Enchantment.UNBREAKING, 3, true);

        meta.getPersistentDataContainer().set(divisionKey, PersistentDataType.BOOLEAN, true);

        rod.setItemMeta(meta);
        return rod;
    }

    public NamespacedKey getDivisionKey() {
        return divisionKey;
    }
}
