package me.Drabelio.wispsmp.managers;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.utils.AbilityTickRate;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Expands a ring (black and white dust) from the caster,
 * slowing the tick rate of other players inside it. Grows one block per second for 5 seconds,
 * stays at max radius for 2 seconds, then shrinks back over 5 seconds.
 * Total duration: 12 seconds.
 */
public class StormzClockEffect extends BukkitRunnable {

    private enum Phase { EXPANDING, HOLDING, SHRINKING }

    private static final int MAX_RADIUS = 5;
    private static final int HOLD_SECONDS = 2;
    private static final float NORMAL_TICK_RATE = 20.0f;
    private static final Particle.DustOptions BLACK_DUST =
            new Particle.DustOptions(Color.fromRGB(0, 0, 0), 1.0f);
    private static final Particle.DustOptions WHITE_DUST =
            new Particle.DustOptions(Color.fromRGB(255, 255, 255), 1.0f);

    private final WispSMP plugin;
    private final Player caster;
    private final float minTickRate;
    private final Set<UUID> affected = new HashSet<>();

    private Phase phase = Phase.EXPANDING;
    private int radius = 0;
    private int holdTicksLeft = HOLD_SECONDS * 20;
    private int tickCounter = 0; // runs every tick; we act every 20 ticks = 1 second

    public StormzClockEffect(WispSMP plugin, Player caster, float minTickRate) {
        this.plugin = plugin;
        this.caster = caster;
        this.minTickRate = minTickRate;
    }

    /** Total ticks the effect lasts: expand + hold + shrink */
    public static int totalDurationTicks() {
        // (5 + 2 + 5) * 20 = 240. This matches run(): radius grows at ticks 20 to 100, the hold
        // ends at 140, radius falls at 160 to 240, and the task cancels at 240. This assumes the
        // task runs every tick.
        return (MAX_RADIUS + HOLD_SECONDS + MAX_RADIUS) * 20;
    }

    @Override
    public void run() {
        if (!caster.isOnline()) {
            // Restores every affected player before stopping, so nobody stays slowed after the
            // caster leaves.
            resetAffected();
            cancel();
            return;
        }

        drawRing();

        // Only advance state once per real second
        if (tickCounter % 20 == 0 && tickCounter > 0) {
            advanceSecond();
        }

        tickCounter++;
    }

    private void advanceSecond() {
        boolean radiusChanged = false;

        if (phase == Phase.EXPANDING) {
            radius++;
            radiusChanged = true;
            if (radius >= MAX_RADIUS) {
                phase = Phase.HOLDING;
            }
        } else if (phase == Phase.HOLDING) {
            // Two hold steps, 40 to 20 to 0, then shrinking begins on the next second.
            holdTicksLeft -= 20;
            if (holdTicksLeft <= 0) {
                phase = Phase.SHRINKING;
            }
        } else if (phase == Phase.SHRINKING) {
            radius--;
            radiusChanged = true;
        }

        // Ding sound on every radius change so players can track the state
        if (radiusChanged && radius > 0) {
            playStageSound();
        }

        applyTickRate();

        if (phase == Phase.SHRINKING && radius <= 0) {
            resetAffected();
            cancel();
        }
    }

    private void applyTickRate() {
        // Map radius → tick rate: full radius → minTickRate, zero radius → NORMAL_TICK_RATE
        float rate = NORMAL_TICK_RATE - (radius * ((NORMAL_TICK_RATE - minTickRate) / MAX_RADIUS));

        Location center = caster.getLocation();
        Set<UUID> inRange = new HashSet<>();

        // Affect all nearby players (including invisible), excluding the caster
        for (Player nearby : caster.getWorld().getPlayers()) {
            if (nearby.equals(caster)) continue;
            // This is three-dimensional distance, so height counts. Only players in the caster's
            // world are checked.
            if (nearby.getLocation().distance(center) <= radius) {
                inRange.add(nearby.getUniqueId());
                affected.add(nearby.getUniqueId());
                AbilityTickRate.send(nearby, rate);
            }
        }

        // Reset players who have left the bubble
        Iterator<UUID> it = affected.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            if (!inRange.contains(id)) {
                Player left = plugin.getServer().getPlayer(id);
                // Offline players are dropped without being sent a reset.
                if (left != null) AbilityTickRate.send(left, NORMAL_TICK_RATE);
                it.remove();
            }
        }
    }

    private void playStageSound() {
        // Lower pitch at full radius
        float pitch = radius >= MAX_RADIUS ? 0.7f : 0.9f;
        caster.getWorld().playSound(caster.getLocation(), Sound.BLOCK_BELL_USE, 1.0f, pitch);
    }

    private void drawRing() {
        if (radius <= 0) return;
        Location center = caster.getLocation();
        // 36 points, one every 10 degrees, each with black dust just above the ground and white
        // dust 0.1 higher.
        for (int degrees = 0; degrees < 360; degrees += 10) {
            double rad = Math.toRadians(degrees);
            double x = radius * Math.cos(rad);
            double z = radius * Math.sin(rad);
            Location lower = center.clone().add(x, 0.05, z);
            Location upper = center.clone().add(x, 0.15, z);
            caster.getWorld().spawnParticle(Particle.DUST, lower, 1, 0, 0, 0, 0, BLACK_DUST);
            caster.getWorld().spawnParticle(Particle.DUST, upper, 1, 0, 0, 0, 0, WHITE_DUST);
        }
    }

    private void resetAffected() {
        for (UUID id : affected) {
            Player player = plugin.getServer().getPlayer(id);
            if (player != null) {
                AbilityTickRate.send(player, NORMAL_TICK_RATE);
            }
        }
        affected.clear();
    }
}
