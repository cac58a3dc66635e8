// Stand-in server (stubs/server): the non-living entities: dropped items, eyes of ender, TNT, projectiles, lightning.
package stubserver;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

final class StubEntities {
    private StubEntities() {}
}

/** A dropped item: getItemStack is the live stack, setItemStack stores a copy. */
class StubItem extends StubEntity implements Item {
    private ItemStack stack = new ItemStack(Material.STONE);

    StubItem(StubWorld world, Location location) { super(EntityType.ITEM, world, location); }

    @Override
    public ItemStack getItemStack() { return stack; }

    @Override
    public void setItemStack(ItemStack stack) {
        if (stack == null) throw new IllegalArgumentException("ItemStack cannot be null");
        this.stack = stack.clone();
    }
}

/** A thrown eye of ender: target location, whether it drops its item, and the item. */
class StubEnderSignal extends StubEntity implements EnderSignal {
    private Location targetLocation;
    private boolean dropItem;
    private ItemStack item = new ItemStack(Material.ENDER_EYE);

    StubEnderSignal(StubWorld world, Location location) { super(EntityType.EYE_OF_ENDER, world, location); }

    @Override
    public Location getTargetLocation() { return targetLocation == null ? null : targetLocation.clone(); }

    @Override
    public void setTargetLocation(Location location) { this.targetLocation = location == null ? null : location.clone(); }

    @Override
    public boolean getDropItem() { return dropItem; }

    @Override
    public void setDropItem(boolean drop) { this.dropItem = drop; }

    @Override
    public ItemStack getItem() { return item.clone(); }

    /** Null resets it to an eye of ender. */
    @Override
    public void setItem(ItemStack item) { this.item = item == null ? new ItemStack(Material.ENDER_EYE) : item.clone(); }
}

/** Primed TNT: a fuse of 80 ticks unless set (it does not count down or explode here). */
class StubTNTPrimed extends StubEntity implements TNTPrimed {
    private int fuseTicks = 80;

    StubTNTPrimed(StubWorld world, Location location) { super(EntityType.TNT, world, location); }

    @Override
    public void setFuseTicks(int fuseTicks) { this.fuseTicks = fuseTicks; }

    @Override
    public int getFuseTicks() { return fuseTicks; }
}

class StubSnowball extends StubEntity implements Snowball {
    private ItemStack item = new ItemStack(Material.SNOWBALL);
    private ProjectileSource shooter;

    StubSnowball(StubWorld world, Location location) { super(EntityType.SNOWBALL, world, location); }

    @Override
    public ItemStack getItem() { return item.clone(); }

    /** Null resets it to a snowball. */
    @Override
    public void setItem(ItemStack item) { this.item = item == null ? new ItemStack(Material.SNOWBALL) : item.clone(); }

    @Override
    public ProjectileSource getShooter() { return shooter; }

    @Override
    public void setShooter(ProjectileSource source) { this.shooter = source; }
}

class StubFishHook extends StubEntity implements FishHook {
    private ProjectileSource shooter;

    StubFishHook(StubWorld world, Location location) { super(EntityType.FISHING_BOBBER, world, location); }

    @Override
    public ProjectileSource getShooter() { return shooter; }

    @Override
    public void setShooter(ProjectileSource source) { this.shooter = source; }
}

class StubLightningStrike extends StubEntity implements LightningStrike {
    StubLightningStrike(StubWorld world, Location location) { super(EntityType.LIGHTNING_BOLT, world, location); }
}
