// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private ItemStack current;
    private ItemStack cursor;
    private boolean cancel;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, ItemStack current, ItemStack cursor) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.current = current;
        this.cursor = cursor;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return inventory; }

    public ItemStack getCurrentItem() { return current; }

    /**
     * This only replaces the stored value here, whereas Paper writes the stack into the clicked
     * slot of the open view.
     */
    public void setCurrentItem(ItemStack stack) { this.current = stack; }

    public ItemStack getCursor() { return cursor; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
