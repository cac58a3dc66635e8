// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.potion;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class PotionEffectType implements Keyed {
    public static final PotionEffectType SPEED = type("speed");
    public static final PotionEffectType SLOWNESS = type("slowness");
    public static final PotionEffectType HASTE = type("haste");
    public static final PotionEffectType MINING_FATIGUE = type("mining_fatigue");
    public static final PotionEffectType STRENGTH = type("strength");
    public static final PotionEffectType INSTANT_HEALTH = type("instant_health");
    public static final PotionEffectType INSTANT_DAMAGE = type("instant_damage");
    public static final PotionEffectType JUMP_BOOST = type("jump_boost");
    public static final PotionEffectType NAUSEA = type("nausea");
    public static final PotionEffectType REGENERATION = type("regeneration");
    public static final PotionEffectType RESISTANCE = type("resistance");
    public static final PotionEffectType FIRE_RESISTANCE = type("fire_resistance");
    public static final PotionEffectType WATER_BREATHING = type("water_breathing");
    public static final PotionEffectType INVISIBILITY = type("invisibility");
    public static final PotionEffectType BLINDNESS = type("blindness");
    public static final PotionEffectType NIGHT_VISION = type("night_vision");
    public static final PotionEffectType HUNGER = type("hunger");
    public static final PotionEffectType WEAKNESS = type("weakness");
    public static final PotionEffectType POISON = type("poison");
    public static final PotionEffectType WITHER = type("wither");
    public static final PotionEffectType HEALTH_BOOST = type("health_boost");
    public static final PotionEffectType ABSORPTION = type("absorption");
    public static final PotionEffectType SATURATION = type("saturation");
    public static final PotionEffectType GLOWING = type("glowing");
    public static final PotionEffectType LEVITATION = type("levitation");
    public static final PotionEffectType LUCK = type("luck");
    public static final PotionEffectType UNLUCK = type("unluck");
    public static final PotionEffectType SLOW_FALLING = type("slow_falling");
    public static final PotionEffectType CONDUIT_POWER = type("conduit_power");
    public static final PotionEffectType DOLPHINS_GRACE = type("dolphins_grace");
    public static final PotionEffectType BAD_OMEN = type("bad_omen");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = type("hero_of_the_village");
    public static final PotionEffectType DARKNESS = type("darkness");

    private final NamespacedKey key;

    protected PotionEffectType(NamespacedKey key) {
        this.key = key;
    }

    private static PotionEffectType type(String key) {
        // Builds each constant from its key alone, unlike Paper, which fetches the constants from
        // the server's effect registry.
        return new PotionEffectType(NamespacedKey.minecraft(key)) {};
    }

    @Override
    public NamespacedKey getKey() { return key; }

    @Override
    public String toString() { return key.toString(); }
}
