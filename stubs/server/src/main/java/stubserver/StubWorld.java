// Stand-in server (stubs/server): a world: its blocks (missing = air) and its entities, players included.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.PiglinBrute;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

public class StubWorld implements World {
    private record BlockPos(int x, int y, int z) {}

    private final String name;
    private final Map<BlockPos, BlockData> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public StubWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    /** The players in this world (online or dead; a kicked or quit player has left it). */
    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) players.add(player);
        }
        return players;
    }

    /** A copy of the entity list. */
    @Override
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /** Adds the entity to this world's list (once). Used by spawns, joins and teleports. */
    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
    }

    /** Takes the entity out of this world's list. */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** Whether the entity is in this world's list. */
    public boolean hasEntity(Entity entity) { return entities.contains(entity); }

    // ===== Blocks =====

    @Override
    public StubBlock getBlockAt(int x, int y, int z) { return new StubBlock(this, x, y, z); }

    @Override
    public StubBlock getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The data stored at a position; air where nothing is stored. */
    public BlockData getBlockData(int x, int y, int z) {
        BlockData data = blocks.get(new BlockPos(x, y, z));
        return data == null ? new StubBlockData(Material.AIR) : data.clone();
    }

    /** Stores block data at a position; null or air removes the block. */
    public void setBlockData(int x, int y, int z, BlockData data) {
        if (data == null || data.getMaterial().isAir()) blocks.remove(new BlockPos(x, y, z));
        else blocks.put(new BlockPos(x, y, z), data.clone());
    }

    /** How many non-air blocks are stored. */
    public int getBlockCount() { return blocks.size(); }

    // ===== Entities =====

    /** Entities whose position is within x, y and z of the location on each axis. */
    @Override
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof StubEntity stub && stub.isRemoved()) continue;
            Location at = entity.getLocation();
            if (at.getWorld() != this) continue;
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) { return spawn(location, type.getEntityClass()); }

    /** Creates the stub entity for the requested API interface in this world, adds it and returns it. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        StubEntity entity = create(location, clazz);
        addEntity(entity);
        return clazz.cast(entity);
    }

    private StubEntity create(Location location, Class<?> clazz) {
        if (clazz == Warden.class) return new StubWarden(this, location);
        if (clazz == Wither.class) return new StubWither(this, location);
        if (clazz == Enderman.class) return new StubEnderman(this, location);
        if (clazz == Creeper.class) return new StubCreeper(this, location);
        if (clazz == PiglinBrute.class) return new StubPiglinBrute(this, location);
        if (clazz == ElderGuardian.class) return new StubElderGuardian(this, location);
        if (clazz == Zombie.class) return new StubZombie(this, location);
        if (clazz == Item.class) return new StubItem(this, location);
        if (clazz == EnderSignal.class) return new StubEnderSignal(this, location);
        if (clazz == TNTPrimed.class) return new StubTNTPrimed(this, location);
        if (clazz == Snowball.class) return new StubSnowball(this, location);
        if (clazz == FishHook.class) return new StubFishHook(this, location);
        if (clazz == LightningStrike.class) return new StubLightningStrike(this, location);
        throw new IllegalArgumentException("Cannot spawn an entity of class " + (clazz == null ? null : clazz.getName()));
    }

    /** Spawns an item entity holding a copy of the stack. */
    @Override
    public Item dropItem(Location location, ItemStack item) {
        if (item == null) throw new IllegalArgumentException("ItemStack cannot be null");
        Item entity = spawn(location, Item.class);
        entity.setItemStack(item);
        return entity;
    }

    /** A visual-only strike: returned but not added to the world. */
    @Override
    public LightningStrike strikeLightningEffect(Location loc) { return new StubLightningStrike(this, loc); }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {}

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, T data) {}

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {}

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data, boolean force) {}

    @Override
    public String toString() { return "StubWorld{" + name + "}"; }
}
