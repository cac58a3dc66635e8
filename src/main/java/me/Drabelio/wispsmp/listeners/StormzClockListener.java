/*
 * Handles right-clicks with the Stormz clock: it cancels the interaction, refuses use when
 * PacketEventsGuard reports missing or while the player has a cooldown on the clock material, and
 * otherwise sets that cooldown and starts a StormzClockEffect task on the player with a configured
 * minimum tick rate.
 */
package me.Drabelio.wispsmp.listeners;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.StormzClockEffect;
import me.Drabelio.wispsmp.managers.StormzClockManager;
import me.Drabelio.wispsmp.utils.PacketEventsGuard;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class StormzClockListener implements Listener {

    private final WispSMP plugin;
    private final StormzClockManager stormzClockManager;

    public StormzClockListener(WispSMP plugin) {
        this.plugin = plugin;
        this.stormzClockManager = plugin.getStormzClockManager();
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (!stormzClockManager.isStormzClock(event.getItem())) {
            return;
        }
        Action action = event.getAction();
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        // Cancelling comes before the guard and cooldown checks, so the clock's normal interaction
        // is suppressed even when no effect starts.
        event.setCancelled(true);

        Player player = event.getPlayer();
        if (PacketEventsGuard.isMissing()) {
            PacketEventsGuard.deny(player);
            return;
        }
        // The cooldown on the clock material serves as the use cooldown.
        if (player.hasCooldown(Material.CLOCK)) {
            return;
        }

        float minTickRate = (float) plugin.getConfig().getDouble("stormzclock.min-tick-rate", 3.0);
        // With the default 20 seconds this is 400 ticks plus the effect's full duration, so the
        // 20-second wait begins only once the effect has run out.
        int cooldownTicks = plugin.getConfig().getInt("stormzclock.cooldown-seconds", 20) * 20
                + StormzClockEffect.totalDurationTicks();

        player.setCooldown(Material.CLOCK, cooldownTicks);

        // The effect starts with no delay and then runs every tick.
        new StormzClockEffect(plugin, player, minTickRate).runTaskTimer(plugin, 0L, 1L);
    }
}
