// Stand-in server (stubs/server): makes the empty meta for a material (none for air, book meta for written books).
package stubserver;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public class StubItemFactory implements ItemFactory {
    @Override
    public ItemMeta getItemMeta(Material material) {
        if (material == null || material.isAir()) return null;
        return material == Material.WRITTEN_BOOK ? new StubBookMeta() : new StubItemMeta();
    }
}
