/*
 * Thin wrapper over the server's name-based ban list. Each method fetches the list anew from
 * Bukkit rather than keeping a reference.
 */
package me.Drabelio.wispsmp.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;

/**
 * Works on the server's ban list by player name.
 */
public class BanManager {

    private BanList<?> banList() {
        return Bukkit.getBanList(BanList.Type.NAME);
    }

    public List<String> getBannedPlayers() {
        List<String> names = new ArrayList<>();
        // Collects the target name of every entry, including bans that did not come from this
        // plugin.
        for (BanEntry<?> entry : banList().getEntries()) {
            names.add(entry.getTarget());
        }
        return names;
    }

    public boolean isBanned(String playerName) {
        return banList().isBanned(playerName);
    }

    // Permanent ban with no expiry date.
    public void banPlayer(String playerName, String reason) {
        // The last argument is the source recorded with the ban entry.
        banList().addBan(playerName, reason, null, "WispSMP");
    }

    public void unbanPlayer(String playerName) {
        banList().pardon(playerName);
    }
}
