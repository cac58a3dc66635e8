// Stand-in server (stubs/server): a plain inventory of slots; stores copies, hands out the live stacks.
package stubserver;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * As on a real server, setItem stores a copy and getItem gives the stored stack itself, so changing
 * it (setAmount) changes the slot; a stack brought to amount 0 or air empties its slot. Empty slots
 * read as null.
 */
public class StubInventory implements Inventory {
    protected final ItemStack[] slots;

    public StubInventory(int size) {
        this.slots = new ItemStack[size];
    }

    /** The first slots that addItem, remove and the storage contents work on (all of them here). */
    protected int storageSize() { return slots.length; }

    @Override
    public int getSize() { return slots.length; }

    @Override
    public ItemStack getItem(int index) {
        ItemStack stack = slots[index];
        if (stack != null && (stack.getType() == null || stack.getType().isAir() || stack.getAmount() <= 0)) {
            slots[index] = null;
            return null;
        }
        return stack;
    }

    /** Stores a copy; null, air or an amount of 0 empties the slot. */
    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == null || item.getType().isAir() || item.getAmount() <= 0
                ? null : item.clone();
    }

    /** Tops up similar stacks to the max stack size, then fills empty slots; gives back what did not fit. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            if (item.getType().isAir() || item.getAmount() <= 0) continue;
            int max = item.getMaxStackSize();
            int remaining = item.getAmount();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack there = getItem(slot);
                if (there != null && there.isSimilar(item) && there.getAmount() < max) {
                    int moved = Math.min(remaining, max - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    int moved = Math.min(remaining, max);
                    ItemStack placed = item.clone();
                    placed.setAmount(moved);
                    slots[slot] = placed;
                    remaining -= moved;
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Empties every storage slot whose stack equals the given one (type, meta and amount). */
    @Override
    public void remove(ItemStack item) {
        for (int slot = 0; slot < storageSize(); slot++) {
            ItemStack there = getItem(slot);
            if (there != null && there.equals(item)) slots[slot] = null;
        }
    }

    /** A new array of every slot (the stored stacks themselves; null for empty). */
    @Override
    public ItemStack[] getContents() { return range(0, slots.length); }

    /** Fills the slots from the array (copies); slots past its end are emptied. */
    @Override
    public void setContents(ItemStack[] items) { fill(0, slots.length, items); }

    @Override
    public ItemStack[] getStorageContents() { return range(0, storageSize()); }

    @Override
    public void setStorageContents(ItemStack[] items) { fill(0, storageSize(), items); }

    @Override
    public void clear() { Arrays.fill(slots, null); }

    protected ItemStack[] range(int from, int to) {
        ItemStack[] out = new ItemStack[to - from];
        for (int i = from; i < to; i++) out[i - from] = getItem(i);
        return out;
    }

    protected void fill(int from, int to, ItemStack[] items) {
        if (items == null) throw new IllegalArgumentException("Items cannot be null");
        if (items.length > to - from) {
            throw new IllegalArgumentException("Invalid inventory size (" + items.length + "); expected " + (to - from) + " or less");
        }
        for (int i = from; i < to; i++) setItem(i, i - from < items.length ? items[i - from] : null);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + Arrays.toString(slots); }
}
