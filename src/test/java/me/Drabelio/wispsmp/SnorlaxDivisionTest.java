/*
 * Drives two plugin items through events fired by the inherited call helper: the Snorlax manager's
 * thrown item, which should freeze the player it hits, and the Division manager's rod, which
 * selects a hooked mob and then aims it at a hooked player. Freezing is read from whether a move
 * event gets cancelled. A plain snowball and a plain rod are controls that must change nothing.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class SnorlaxDivisionTest extends ServerTestBase {

    /**
     * The clone matters because Location.add changes a location in place; without it from and to
     * would be the same object and the step would be zero.
     */
    private boolean moveCancelled(Player player, double dx, float yaw) {
        Location from = player.getLocation();
        Location to = from.clone().add(dx, 0, 0);
        to.setYaw(yaw);
        return call(new PlayerMoveEvent(player, from, to)).isCancelled();
    }

    private void hit(Player target, ItemStack thrown) {
        Snowball snowball = world.spawn(target.getLocation(), Snowball.class);
        // The item on the snowball is all that separates the plugin's snowball from a plain one in
        // these tests.
        snowball.setItem(thrown);
        call(new ProjectileHitEvent(snowball, target, null, null));
    }

    @Test
    void snorlaxHitFreezesThePlayerForTheConfiguredTicks() {
        StubPlayer target = join("Target", 0, 0);
        hit(target, plugin.getSnorlaxManager().createSnorlax());

        server.tick(1);
        assertEquals(target.getMaxFreezeTicks(), target.getFreezeTicks());
        assertTrue(moveCancelled(target, 1, 0));
        // Turning on the spot (dx 0, yaw 90) stays allowed, so only movement is frozen, not
        // looking around.
        assertFalse(moveCancelled(target, 0, 90));

        server.tick(60);
        assertFalse(moveCancelled(target, 1, 0));
        assertEquals(0, target.getFreezeTicks());
    }

    @Test
    void plainSnowballDoesNotFreeze() {
        StubPlayer target = join("Target", 0, 0);
        hit(target, new ItemStack(Material.SNOWBALL));

        server.tick(1);
        assertFalse(moveCancelled(target, 1, 0));
    }

    private void hook(Player caster, Entity caught) {
        call(new PlayerFishEvent(caster, caught, world.spawn(caster.getLocation(), FishHook.class),
                PlayerFishEvent.State.CAUGHT_ENTITY));
    }

    @Test
    void divisionRodSetsTheSelectedMobOnAHookedPlayer() {
        StubPlayer caster = holding("Caster", plugin.getDivisionManager().createDivisionRod());
        StubPlayer victim = join("Victim", 5, 0);
        Zombie zombie = world.spawn(new Location(world, 3, 64, 0), Zombie.class);

        hook(caster, zombie);
        assertSame(zombie, plugin.getDivisionManager().getSelectedTarget(caster));

        hook(caster, victim);
        // Hooking a player spends the selection: the mob picked earlier now targets that player,
        // and the caster has nothing selected.
        assertSame(victim, zombie.getTarget());
        assertNull(plugin.getDivisionManager().getSelectedTarget(caster));
    }

    @Test
    void plainRodSelectsNothing() {
        StubPlayer caster = holding("Caster", new ItemStack(Material.FISHING_ROD));
        hook(caster, world.spawn(new Location(world, 3, 64, 0), Zombie.class));

        assertNull(plugin.getDivisionManager().getSelectedTarget(caster));
    }
}
