// Stand-in server (stubs/server): a view of one block position in a StubWorld.
package stubserver;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public final class StubBlock implements Block {
    private final StubWorld world;
    private final int x, y, z;

    public StubBlock(StubWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() { return world.getBlockData(x, y, z).getMaterial(); }

    /** Stores the material's default data; air removes the block. */
    @Override
    public void setType(Material type) { world.setBlockData(x, y, z, new StubBlockData(type)); }

    @Override
    public BlockData getBlockData() { return world.getBlockData(x, y, z); }

    @Override
    public void setBlockData(BlockData data) {
        if (data == null) throw new IllegalArgumentException("BlockData cannot be null");
        world.setBlockData(x, y, z, data);
    }

    @Override
    public StubBlock getRelative(int modX, int modY, int modZ) { return new StubBlock(world, x + modX, y + modY, z + modZ); }

    @Override
    public Location getLocation() { return new Location(world, x, y, z); }

    @Override
    public StubWorld getWorld() { return world; }

    @Override
    public int getX() { return x; }

    @Override
    public int getY() { return y; }

    @Override
    public int getZ() { return z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof StubBlock b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() { return Objects.hash(System.identityHashCode(world), x, y, z); }

    @Override
    public String toString() { return "StubBlock{" + world.getName() + "," + x + "," + y + "," + z + "=" + getBlockData().getAsString() + "}"; }
}
