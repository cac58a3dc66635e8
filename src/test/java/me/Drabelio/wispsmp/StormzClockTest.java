/*
 * Checks the Stormz clock through a right-click by a player holding it: the use is cancelled, a
 * cooldown starts on the clock material, and a ring slows the client tick rate of nearby players
 * but not of the caster or of players far away. It also checks that a clock already on cooldown
 * changes nothing, and that without PacketEvents the use is refused without starting a cooldown.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class StormzClockTest extends ServerTestBase {

    @Test
    void ringSlowsOtherPlayersThenRestoresThem() {
        StubPlayer caster = holding("Caster", plugin.getStormzClockManager().createClock());
        StubPlayer near = join("Near", 2, 0);
        StubPlayer far = join("Far", 20, 0);

        assertTrue(rightClick(caster).isCancelled());
        // 20 * 20 + 240 = 640 ticks of cooldown.
        assertEquals(20 * 20 + 240, caster.getCooldown(Material.CLOCK));

        server.tick(110); // the ring has reached its full radius of 5
        assertEquals(3.0f, near.getClientTickRate());
        assertEquals(20.0f, far.getClientTickRate());
        assertEquals(20.0f, caster.getClientTickRate());

        server.tick(140); // 12 s in all: the ring is gone
        assertEquals(20.0f, near.getClientTickRate());
    }

    @Test
    void clockOnCooldownDoesNothing() {
        StubPlayer caster = holding("Caster", plugin.getStormzClockManager().createClock());
        StubPlayer near = join("Near", 1, 0);
        // A cooldown of 1000 ticks outlasts the 110 ticks waited below, so the ring must never
        // start.
        caster.setCooldown(Material.CLOCK, 1000);

        assertTrue(rightClick(caster).isCancelled());
        server.tick(110);
        assertEquals(20.0f, near.getClientTickRate());
    }

    @Test
    void withoutPacketEventsTheClockIsRefused() throws Exception {
        restart("WispSMP");
        StubPlayer caster = holding("Caster", plugin.getStormzClockManager().createClock());

        assertTrue(rightClick(caster).isCancelled());
        assertTrue(caster.getLastActionBar().contains("PacketEvents not Installed"));
        assertFalse(caster.hasCooldown(Material.CLOCK));
    }
}
