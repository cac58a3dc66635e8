// Stand-in of the PacketEvents API (stubs/packetevents): only the members this plugin calls.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.manager.player.PlayerManager;

public abstract class PacketEventsAPI<T> {
    public abstract PlayerManager getPlayerManager();
}
