// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory matrix;
    private final boolean repair;

    public PrepareItemCraftEvent(CraftingInventory what, boolean isRepair) {
        this.matrix = what;
        this.repair = isRepair;
    }

    public CraftingInventory getInventory() { return matrix; }

    public boolean isRepair() { return repair; }
}
