// Stand-in server (stubs/server): base of every entity: id, type, world, location, name, data, flags, messages.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class StubEntity implements Entity {
    /** Freeze ticks of a fully frozen entity. */
    public static final int MAX_FREEZE_TICKS = 140;

    private final UUID uniqueId;
    private final EntityType type;
    private final String name;
    private final StubPersistentDataContainer persistentData = new StubPersistentDataContainer();
    private final List<String> messages = new ArrayList<>();
    private StubWorld world;
    private Location location;
    private boolean glowing;
    private int freezeTicks;
    private boolean dead;
    private boolean removed;

    protected StubEntity(EntityType type, UUID uniqueId, String name, StubWorld world, Location location) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.name = name;
        this.world = world;
        this.location = location.clone();
        this.location.setWorld(world);
    }

    /** An entity with a random id, named after its type ("Piglin Brute"). */
    protected StubEntity(EntityType type, StubWorld world, Location location) {
        this(type, UUID.randomUUID(), defaultName(type), world, location);
    }

    private static String defaultName(EntityType type) {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.toString();
    }

    /** A copy of the location. */
    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public StubWorld getWorld() { return world; }

    @Override
    public float getYaw() { return location.getYaw(); }

    @Override
    public float getPitch() { return location.getPitch(); }

    /**
     * Moves the entity (a location without a world stays in this world). Into another world, the
     * entity leaves the old world's list and, if it was in it, joins the new one.
     */
    @Override
    public boolean teleport(Location target) {
        if (target == null) throw new IllegalArgumentException("Location cannot be null");
        StubWorld newWorld = target.getWorld() instanceof StubWorld w ? w : world;
        if (newWorld != world) {
            boolean present = world.hasEntity(this);
            world.removeEntity(this);
            if (present) newWorld.addEntity(this);
            world = newWorld;
        }
        location = target.clone();
        location.setWorld(world);
        return true;
    }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    @Override
    public EntityType getType() { return type; }

    /** Marks the entity removed and takes it out of its world. */
    @Override
    public void remove() {
        removed = true;
        world.removeEntity(this);
    }

    public boolean isRemoved() { return removed; }

    @Override
    public boolean isDead() { return dead; }

    protected void setDead(boolean dead) { this.dead = dead; }

    @Override
    public boolean isValid() { return !dead && !removed; }

    @Override
    public void setGlowing(boolean flag) { this.glowing = flag; }

    @Override
    public boolean isGlowing() { return glowing; }

    @Override
    public int getFreezeTicks() { return freezeTicks; }

    @Override
    public void setFreezeTicks(int ticks) {
        if (ticks < 0) throw new IllegalArgumentException("Ticks (" + ticks + ") cannot be less than 0");
        this.freezeTicks = ticks;
    }

    @Override
    public int getMaxFreezeTicks() { return MAX_FREEZE_TICKS; }

    @Override
    public StubPersistentDataContainer getPersistentDataContainer() { return persistentData; }

    /** Kept in getMessages(). */
    @Override
    public void sendMessage(String message) { messages.add(message); }

    /** The messages this entity was sent, oldest first (the live list: tests may clear it). */
    public List<String> getMessages() { return messages; }

    @Override
    public String getName() { return name; }

    @Override
    public boolean isOp() { return false; }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + name + "}"; }
}
