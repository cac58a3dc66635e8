// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;

/** A click on the crafting result slot; the current item is the result. */
public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(CraftingInventory inventory, HumanEntity whoClicked) {
        super(whoClicked, inventory, inventory.getResult(), null);
    }

    @Override
    public CraftingInventory getInventory() { return (CraftingInventory) super.getInventory(); }
}
