package me.Drabelio.wispsmp.listeners;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.SnorlaxManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * A thrown Snorlax snowball stuns the player it hits. A stunned player cannot change position but
 * can still look around.
 */
public class SnorlaxListener implements Listener {

    private final WispSMP plugin;
    private final SnorlaxManager snorlaxManager;

    public SnorlaxListener(WispSMP plugin) {
        this.plugin = plugin;
        this.snorlaxManager = plugin.getSnorlaxManager();
    }

    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof Snowball snowball)) return;
        if (!snorlaxManager.isSnorlax(snowball.getItem())) return;
        if (!(event.getHitEntity() instanceof Player target)) return;

        // 60 ticks (3 seconds) unless configured otherwise.
        int stunTicks = plugin.getConfig().getInt("snorlax.stun-ticks", 60);
        snorlaxManager.stun(target, stunTicks);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (!snorlaxManager.isStunned(event.getPlayer().getUniqueId())) return;

        // Only position changes are cancelled; turning the head keeps x, y and z.
        Location from = event.getFrom();
        Location to = event.getTo();
        if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
            event.setCancelled(true);
        }
    }
}
