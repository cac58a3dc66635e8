// Stand-in server (stubs/server): a crafting table inventory: result in slot 0, the 3x3 matrix in slots 1-9.
package stubserver;

import java.util.Arrays;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class StubCraftingInventory extends StubInventory implements CraftingInventory {
    public StubCraftingInventory() {
        super(10);
    }

    /** A copy of the result, or null when there is none. */
    @Override
    public ItemStack getResult() {
        ItemStack result = getItem(0);
        return result == null ? null : result.clone();
    }

    @Override
    public void setResult(ItemStack newResult) { setItem(0, newResult); }

    /** A new array of the 9 matrix slots (the stored stacks themselves; null for empty). */
    @Override
    public ItemStack[] getMatrix() { return range(1, 10); }

    /** Replaces the matrix (copies); slots past the array's end are emptied. */
    @Override
    public void setMatrix(ItemStack[] contents) { fill(1, 10, contents); }

    @Override
    public String toString() { return "StubCraftingInventory{result=" + slots[0] + ", matrix=" + Arrays.toString(getMatrix()) + "}"; }
}
