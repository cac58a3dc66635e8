/*
 * Keeps a per-player blacklist of materials through the RestrictorManager. A right click with a
 * Mixed Restrictor adds or removes the held item's material. Pickups of any blacklisted material
 * are then cancelled for that player only.
 */
package me.Drabelio.wispsmp.listeners;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.RestrictorManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Right-clicking with a Mixed Restrictor toggles its material in the holder's blacklist, and
 * blacklisted materials cannot be picked up.
 */
public class RestrictorListener implements Listener {

    private final RestrictorManager restrictorManager;

    public RestrictorListener(WispSMP plugin) {
        this.restrictorManager = plugin.getRestrictorManager();
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // Only right clicks with a Mixed Restrictor get past here; left clicks and any other item
        // keep their normal behaviour.
        if (!restrictorManager.isMixed(item)) return;
        Action action = event.getAction();
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        // The click's normal use (placing, eating, ...) is replaced by the toggle.
        event.setCancelled(true);

        Player player = event.getPlayer();
        Material material = item.getType();
        // The blacklisted material is the restrictor's own item type, and toggleRestriction
        // returns true when it was added.
        if (restrictorManager.toggleRestriction(player, material)) {
            player.sendMessage(ChatColor.RED + material.name() + " added to your blacklist.");
        } else {
            player.sendMessage(ChatColor.GREEN + material.name() + " removed from your blacklist.");
        }
    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Only players are checked, against their own list; a cancelled pickup leaves the item on
        // the ground for others.
        if (restrictorManager.isRestricted(player, event.getItem().getItemStack().getType())) {
            event.setCancelled(true);
        }
    }
}
