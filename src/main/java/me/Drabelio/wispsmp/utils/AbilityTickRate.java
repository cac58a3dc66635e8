package me.Drabelio.wispsmp.utils;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTickingState;

import org.bukkit.entity.Player;

/**
 * Sets a player's client-side tick rate by sending the TICKING_STATE packet
 * through PacketEvents. Any failure while sending is ignored.
 */
public final class AbilityTickRate {

    private AbilityTickRate() {}

    public static void send(Player player, float rate) {
        // Catching Throwable also covers errors such as NoClassDefFoundError when PacketEvents
        // classes are absent at runtime, so callers never see an exception.
        try {
            PacketEvents.getAPI().getPlayerManager().sendPacket(player,
                    new WrapperPlayServerTickingState(rate, false));
        } catch (Throwable ignored) {
            // PacketEvents not loaded or connection invalid
        }
    }
}
