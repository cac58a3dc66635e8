package me.Drabelio.wispsmp.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Creates the Snorlax snowball and keeps players frozen for a set time, with one repeating task
 * per player.
 */
public class SnorlaxManager {

    private final WispSMP plugin;
    private final NamespacedKey snorlaxKey;

    // Tracks active freeze tasks per player UUID
    private final Map<UUID, BukkitTask> freezeTasks = new HashMap<>();

    public SnorlaxManager(WispSMP plugin) {
        this.plugin = plugin;
        this.snorlaxKey = new NamespacedKey(plugin, "snorlax");
    }

    // --- Item Creation ---

    public ItemStack createSnorlax() {
        ItemStack snowball = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = snowball.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&bSnorlax"));
        meta.getPersistentDataContainer().set(snorlaxKey, PersistentDataType.BOOLEAN, true);
        snowball.setItemMeta(meta);
        return snowball;
    }

    public boolean isSnorlax(ItemStack item) {
        // Requires both the SNOWBALL type and the marker key.
        if (item == null || item.getType() != Material.SNOWBALL) return false;
        if (!item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(snorlaxKey, PersistentDataType.BOOLEAN);
    }

    // --- Freeze ---

    /**
     * Freezes the target player for the given number of ticks.
     * Any existing freeze is reset (new duration starts fresh).
     */
    public void stun(Player target, int durationTicks) {
        UUID uuid = target.getUniqueId();

        // Cancel any existing freeze task
        BukkitTask existing = freezeTasks.remove(uuid);
        if (existing != null) existing.cancel();

        // Task that keeps freeze ticks topped up so the player stays frozen
        BukkitTask task = new BukkitRunnable() {
            // Counts runs, one per tick. For example, 60 keeps the player frozen for 60 ticks and
            // the next run clears it. A value of 0 or less ends on the first run.
            int ticksLeft = durationTicks;

            @Override
            public void run() {
                // Stop if the player left or freeze duration expired
                if (!target.isOnline() || ticksLeft <= 0) {
                    freezeTasks.remove(uuid);
                    if (target.isOnline()) {
                        // Clears the freeze at once instead of letting it wear off.
                        target.setFreezeTicks(0);
                    }
                    cancel();
                    return;
                }

                // Keep freezing the player
                target.setFreezeTicks(target.getMaxFreezeTicks());
                ticksLeft--;
            }
        }.runTaskTimer(plugin, 0L, 1L);

        freezeTasks.put(uuid, task);
    }

    /** Returns true if the player is currently stunned by Snorlax */
    public boolean isStunned(UUID uuid) {
        // True from stun until the task ends on expiry or logout.
        return freezeTasks.containsKey(uuid);
    }
}
