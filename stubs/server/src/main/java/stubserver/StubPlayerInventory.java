// Stand-in server (stubs/server): a player's 41-slot inventory: storage 0-35 (hotbar 0-8), armour 36-39, off hand 40.
package stubserver;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StubPlayerInventory extends StubInventory implements PlayerInventory {
    public static final int STORAGE_SIZE = 36;
    /** Boots 36, leggings 37, chestplate 38, helmet 39. */
    public static final int ARMOR_START = 36;
    public static final int OFF_HAND_SLOT = 40;

    private int heldSlot;

    public StubPlayerInventory() {
        super(41);
    }

    @Override
    protected int storageSize() { return STORAGE_SIZE; }

    /** The held stack itself, or a new air stack when the slot is empty (never null). */
    @Override
    public ItemStack getItemInMainHand() { return orAir(getItem(heldSlot)); }

    @Override
    public void setItemInMainHand(ItemStack item) { setItem(heldSlot, item); }

    @Override
    public ItemStack getItemInOffHand() { return orAir(getItem(OFF_HAND_SLOT)); }

    @Override
    public void setItemInOffHand(ItemStack item) { setItem(OFF_HAND_SLOT, item); }

    /** Boots, leggings, chestplate, helmet (null for empty). */
    @Override
    public ItemStack[] getArmorContents() { return range(ARMOR_START, OFF_HAND_SLOT); }

    @Override
    public void setArmorContents(ItemStack[] items) { fill(ARMOR_START, OFF_HAND_SLOT, items); }

    @Override
    public int getHeldItemSlot() { return heldSlot; }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot (" + slot + ") is not between 0 and 8 inclusive");
        this.heldSlot = slot;
    }

    private static ItemStack orAir(ItemStack stack) { return stack == null ? new ItemStack(Material.AIR) : stack; }
}
