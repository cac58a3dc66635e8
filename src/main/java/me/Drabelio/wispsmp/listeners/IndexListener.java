/*
 * Gives the index item its effects and locks it in place. When a player holding it hits another
 * player, the target's main storage slots are shuffled at random, and then a per-material cooldown
 * starts. Right-clicks with the item are cancelled, and so are inventory clicks where it is either
 * the clicked item or the cursor item, so it cannot be moved through inventory screens.
 * Recognising the item is left to IndexManager.isIndex.
 */
package me.Drabelio.wispsmp.listeners;

import java.util.concurrent.ThreadLocalRandom;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.IndexManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class IndexListener implements Listener {
    private final WispSMP plugin;
    private final IndexManager indexManager;

    public IndexListener(WispSMP plugin) {
        this.plugin = plugin;
        this.indexManager = plugin.getIndexManager();
    }

    /**
     * With ignoreCancelled, hits that another handler has already cancelled do not shuffle
     * anything.
     */
    @EventHandler(ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;
        if (!(event.getEntity() instanceof Player target)) return;

        ItemStack hand = attacker.getInventory().getItemInMainHand();
        if (!indexManager.isIndex(hand)) return;
        // The cooldown is set on the BLACK_BUNDLE material, so every black bundle the attacker
        // holds shares it. While it runs, hits land but do not shuffle.
        if (attacker.hasCooldown(Material.BLACK_BUNDLE)) return;

        // The config value is in seconds and is turned into ticks; the default of 15 gives 300
        // ticks.
        int cooldownTicks = plugin.getConfig().getInt("index.cooldown-seconds", 15) * 20;
        attacker.setCooldown(Material.BLACK_BUNDLE, cooldownTicks);

        shuffleStorage(target);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (!indexManager.isIndex(event.getItem())) return;
        Action action = event.getAction();
        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Checking both the slot item and the cursor item blocks picking the item up as well as
        // placing it.
        if (indexManager.isIndex(event.getCurrentItem()) || indexManager.isIndex(event.getCursor())) {
            event.setCancelled(true);
        }
    }

    private void shuffleStorage(Player target) {
        // The storage contents cover the main inventory slots and exclude armor and offhand, so
        // those slots are never moved. Empty slots are shuffled along with filled ones.
        ItemStack[] contents = target.getInventory().getStorageContents();
        // A Fisher–Yates shuffle: each slot i, from the last down to 1, swaps with a random slot
        // in 0..i. This makes every ordering equally likely.
        for (int i = contents.length - 1; i > 0; i--) {
            int swap = ThreadLocalRandom.current().nextInt(i + 1);
            ItemStack temp = contents[i];
            contents[i] = contents[swap];
            contents[swap] = temp;
        }
        target.getInventory().setStorageContents(contents);
    }
}
