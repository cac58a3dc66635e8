package me.Drabelio.wispsmp.listeners;

import java.util.ArrayList;
import java.util.List;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.RestrictorManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting rules for the Restrictor. Two recipes are possible:
 *
 *   1. Restrictor + one other (non-mixed) item -> "Mixed Restrictor" (custom result)
 *   2. Mixed Restrictor (alone)                -> the plain Restrictor (custom result)
 *
 * Any other grid that currently shows one of our items as result gets its
 * result cleared; all other crafting is left alone.
 */
public class RestrictorCraftingListener implements Listener {

    private final RestrictorManager restrictorManager;

    public RestrictorCraftingListener(WispSMP plugin) {
        this.restrictorManager = plugin.getRestrictorManager();
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        CraftingInventory inv = event.getInventory();
        // Counts non-empty stacks, not items, so several Restrictors stacked in one slot count as
        // a single entry.
        List<ItemStack> items = presentItems(inv);

        // --- Recipe 2: Mixed Restrictor alone -> Restrictor ---
        if (items.size() == 1 && restrictorManager.isMixed(items.get(0))) {
            // This is checked before the two-item recipe, and returning here keeps the
            // result-clearing step below from removing it.
            inv.setResult(restrictorManager.createRestrictor());
            return;
        }

        // --- Recipe 1: exactly 2 items, one Restrictor -> Mixed Restrictor ---
        if (items.size() == 2) {
            ItemStack restrictor = findRestrictor(items);
            // When no Restrictor is present this returns the first item, and the null check on
            // restrictor below rejects that case.
            ItemStack material = findOther(items, restrictor);

            if (restrictor != null && material != null && !restrictorManager.isMixed(material)) {
                inv.setResult(restrictorManager.createMixed(material));
                return;
            }
        }

        // Any grid that doesn't match one of the two valid patterns must not
        // produce a Restrictor-related item. We only touch the result if the
        // current result is one of ours, so normal vanilla crafting (or other
        // plugins' recipes) is still allowed to work.
        if (isOurResult(inv.getResult())) {
            inv.setResult(null);
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        ItemStack result = event.getInventory().getResult();
        if (!restrictorManager.isRestrictor(result)) {
            return;
        }

        CraftingInventory inv = event.getInventory();
        // Only the grid holding a lone Mixed Restrictor is handled here. Other crafts that yield a
        // Restrictor go through the normal craft.
        if (presentItems(inv).size() != 1) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        // Cancelling stops the normal craft from consuming the grid. The base-item swap and the
        // handout below take its place, so one click yields one Restrictor per Mixed Restrictor.
        event.setCancelled(true);

        ItemStack[] matrix = inv.getMatrix();
        ItemStack restrictors = restrictorManager.createRestrictor();
        // Replace the Mixed Restrictor in the grid with its base item.
        for (int i = 0; i < matrix.length; i++) {
            ItemStack slot = matrix[i];
            if (slot != null && restrictorManager.isMixed(slot)) {
                matrix[i] = restrictorManager.stripToBase(slot);
                restrictors.setAmount(slot.getAmount());
                // Only the first Mixed Restrictor found is replaced.
                break;
            }
        }
        inv.setMatrix(matrix);
        // What does not fit in a full inventory is dropped at the player's feet.
        player.getInventory().addItem(restrictors).values()
                .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        // Resyncs the client view after the cancelled craft and the manual grid and inventory
        // changes.
        player.updateInventory();
    }

    private boolean isOurResult(ItemStack item) {
        return restrictorManager.isRestrictor(item) || restrictorManager.isMixed(item);
    }

    private List<ItemStack> presentItems(CraftingInventory inv) {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack item : inv.getMatrix()) {
            if (item != null && item.getType() != Material.AIR) {
                out.add(item);
            }
        }
        return out;
    }

    private ItemStack findRestrictor(List<ItemStack> items) {
        for (ItemStack item : items) {
            if (restrictorManager.isRestrictor(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Compares by reference, not equals(), so the other stack is found even when both stacks are
     * equal.
     */
    private ItemStack findOther(List<ItemStack> items, ItemStack skip) {
        for (ItemStack item : items) {
            if (item != skip) {
                return item;
            }
        }
        return null;
    }
}
