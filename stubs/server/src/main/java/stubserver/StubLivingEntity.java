// Stand-in server (stubs/server): an entity with health, max health, potion effects and death.
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class StubLivingEntity extends StubEntity implements LivingEntity {
    /** Eye height above the feet, the same for every living entity here. */
    public static final double EYE_HEIGHT = 1.62;

    private final StubAttributeInstance maxHealth;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health;

    protected StubLivingEntity(EntityType type, UUID uniqueId, String name, StubWorld world, Location location,
            double maxHealth) {
        super(type, uniqueId, name, world, location);
        this.maxHealth = new StubAttributeInstance(Attribute.MAX_HEALTH, maxHealth);
        this.health = maxHealth;
    }

    protected StubLivingEntity(EntityType type, StubWorld world, Location location, double maxHealth) {
        super(type, world, location);
        this.maxHealth = new StubAttributeInstance(Attribute.MAX_HEALTH, maxHealth);
        this.health = maxHealth;
    }

    /** MAX_HEALTH; null for any other attribute. */
    @Override
    public StubAttributeInstance getAttribute(Attribute attribute) {
        return attribute != null && attribute.getKey().equals(Attribute.MAX_HEALTH.getKey()) ? maxHealth : null;
    }

    public double getMaxHealth() { return maxHealth.getValue(); }

    /** Health, never above the current max health. */
    @Override
    public double getHealth() { return Math.min(health, getMaxHealth()); }

    /** Throws IllegalArgumentException outside 0..max health; reaching 0 while alive kills. */
    @Override
    public void setHealth(double health) {
        if (Double.isNaN(health) || health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + getMaxHealth());
        }
        this.health = health;
        if (health == 0 && !isDead()) die();
    }

    /** Fires EntityDamageEvent (cause CUSTOM); unless cancelled, takes the final damage off health. */
    @Override
    public void damage(double amount) {
        if (isDead() || isRemoved()) return;
        EntityDamageEvent event = new EntityDamageEvent(this, DamageCause.CUSTOM, amount);
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        setHealth(Math.min(getMaxHealth(), Math.max(0, getHealth() - event.getFinalDamage())));
    }

    /** Marks the entity dead and takes it out of its world (players override this). */
    protected void die() {
        setDead(true);
        getWorld().removeEntity(this);
    }

    /** Feet location plus the eye height. */
    @Override
    public Location getEyeLocation() { return getLocation().add(0, EYE_HEIGHT, 0); }

    /** Replaces any effect of the same type. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        if (effect == null) throw new IllegalArgumentException("PotionEffect cannot be null");
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    /** Removes the effect of that type (effects never wear off on their own here). */
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public void clearPotionEffects() { effects.clear(); }
}
