package me.Drabelio.wispsmp.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Checks whether PacketEvents is available for abilities that rely on packets,
 * and tells the player when it is not.
 */
public final class PacketEventsGuard {

    private PacketEventsGuard() {}

    /** Whether the PacketEvents plugin is missing from the server. */
    public static boolean isMissing() {
        // A plugin that is installed but not enabled also counts as missing here, since only the
        // enabled state is checked.
        return !Bukkit.getPluginManager().isPluginEnabled("packetevents");
    }

    /** Send the standard refusal message to the player. */
    public static void deny(Player player) {
        player.sendActionBar(ChatColor.translateAlternateColorCodes('&',
                "&c\u2717 PacketEvents not Installed (Contact Admins)"));
    }
}
