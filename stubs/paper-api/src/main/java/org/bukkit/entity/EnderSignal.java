// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface EnderSignal extends Entity {
    Location getTargetLocation();

    void setTargetLocation(Location location);

    boolean getDropItem();

    void setDropItem(boolean drop);

    ItemStack getItem();

    void setItem(ItemStack item);
}
