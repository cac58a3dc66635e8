/*
 * Turns a fishing rod carrying the division key into a two-step targeting tool, with the selection
 * kept per caster in the DivisionManager. A hook that catches an entity counts only when the
 * caster holds the rod in either hand. If a mob is already selected and the hooked entity is a
 * player, the mob targets that player and the selection is cleared. Any other catch becomes the
 * new selection.
 */
package me.Drabelio.wispsmp.listeners;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.DivisionManager;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Hooking an entity with the division rod selects it. Hooking a player while a mob is selected
 * sets that mob on the player and clears the selection.
 */
public class DivisionListener implements Listener {

    private final DivisionManager divisionManager;

    public DivisionListener(WispSMP plugin) {
        this.divisionManager = plugin.getDivisionManager();
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        // Only catches of an entity count; casting, fish catches and reeling in with nothing
        // hooked are ignored.
        if (event.getState() != PlayerFishEvent.State.CAUGHT_ENTITY) return;
        Entity caught = event.getCaught();
        if (caught == null) return;

        Player caster = event.getPlayer();
        if (!isDivisionRod(caster.getInventory().getItemInMainHand())
                && !isDivisionRod(caster.getInventory().getItemInOffHand())) return;

        Entity selected = divisionManager.getSelectedTarget(caster);
        // Hooking a second mob replaces the selection, and hooking a player with no mob selected
        // selects the player.
        if (selected instanceof Mob mob && caught instanceof Player target) {
            mob.setTarget(target);
            divisionManager.clearSelection(caster);
        } else {
            divisionManager.selectTarget(caster, caught);
        }
    }

    private boolean isDivisionRod(ItemStack item) {
        // A rod is recognised only by the presence of the boolean division key in its item meta,
        // not by its material or name.
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer()
                .has(divisionManager.getDivisionKey(), PersistentDataType.BOOLEAN);
    }
}
