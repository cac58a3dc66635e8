/*
 * Tests the two linked halves made by LinkManager. Before each test, one player holds the first
 * half and a second player, ten blocks away, holds the second. Shared effects and food are checked
 * only after one tick, so they are expected to apply on the following tick rather than inside the
 * event.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent.Cause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class LinkTest extends ServerTestBase {

    private StubPlayer one;
    private StubPlayer two;

    @BeforeEach
    void link() {
        one = holding("One", plugin.getLinkManager().createThing1());
        two = join("Two", 10, 0);
        two.getInventory().setItemInMainHand(plugin.getLinkManager().createThing2());
    }

    @Test
    void otherHalfCannotBePickedUp() {
        Location at = one.getLocation();
        // Holding one half blocks picking up the other half, while ordinary items are still picked
        // up.
        assertTrue(call(new EntityPickupItemEvent(one, world.dropItem(at, plugin.getLinkManager().createThing2()), 0)).isCancelled());
        assertFalse(call(new EntityPickupItemEvent(one, world.dropItem(at, new ItemStack(Material.DIAMOND)), 0)).isCancelled());
    }

    private void potion(PotionEffectType type, Cause cause) {
        // Each call reports a 200-tick, level-one effect being added to the first player with the
        // given cause.
        call(new EntityPotionEffectEvent(one, null, new PotionEffect(type, 200, 0), cause,
                EntityPotionEffectEvent.Action.ADDED));
    }

    @Test
    void drunkPositiveEffectsAndFoodGainsAreShared() {
        potion(PotionEffectType.SPEED, Cause.POTION_DRINK);
        potion(PotionEffectType.POISON, Cause.POTION_DRINK);
        // Only SPEED is expected to spread, because POISON is a harmful effect and STRENGTH came
        // from a plugin, not a drink.
        potion(PotionEffectType.STRENGTH, Cause.PLUGIN);
        one.setFoodLevel(14);
        two.setFoodLevel(18);
        // The first player's gain from 14 to 18 is shared, taking the second player from 18 up to
        // the 20 ceiling. The second player's drop to 10 is not shared, and firing these events
        // does not change levels by itself, so the first player stays at 14.
        call(new FoodLevelChangeEvent(one, 18));
        call(new FoodLevelChangeEvent(two, 10));
        server.tick(1);

        assertNotNull(two.getPotionEffect(PotionEffectType.SPEED));
        assertNull(two.getPotionEffect(PotionEffectType.POISON));
        assertNull(two.getPotionEffect(PotionEffectType.STRENGTH));
        assertEquals(20, two.getFoodLevel());
        assertEquals(14, one.getFoodLevel());
    }

    @Test
    void lethalHitIsSurvivedOnceButBothDieWhenThePartnerWasJustSaved() {
        // The first lethal hit is cancelled, leaving 1 health plus regeneration. The second is not
        // cancelled, since the save is already spent.
        assertTrue(call(new EntityDamageEvent(one, DamageCause.CUSTOM, 100)).isCancelled());
        assertEquals(1.0, one.getHealth());
        assertNotNull(one.getPotionEffect(PotionEffectType.REGENERATION));
        assertFalse(call(new EntityDamageEvent(one, DamageCause.CUSTOM, 100)).isCancelled());

        // A lethal hit on the partner right after the save kills both players by the next tick.
        two.damage(100);
        server.tick(1);
        assertTrue(two.isDead());
        assertTrue(one.isDead());
    }

    @Test
    void saveIsAvailableAgainAfterThreeSeconds() {
        call(new EntityDamageEvent(one, DamageCause.CUSTOM, 100));
        // 60 ticks is the three seconds after which a save is possible again.
        server.tick(60);

        two.damage(100);
        assertEquals(1.0, two.getHealth());
        assertFalse(one.isDead());
    }

    @Test
    void rightClickTeleportsToThePartnerWithACooldown() {
        assertTrue(rightClick(one).isCancelled());
        assertEquals(two.getLocation(), one.getLocation());
        // 1200 ticks is a one-minute cooldown, during which a second click leaves the player at x
        // 50.
        assertEquals(1200, one.getCooldown(Material.BLAZE_ROD));

        one.teleport(new Location(world, 50, 64, 50));
        rightClick(one);
        assertEquals(50, one.getLocation().getX());
    }
}
