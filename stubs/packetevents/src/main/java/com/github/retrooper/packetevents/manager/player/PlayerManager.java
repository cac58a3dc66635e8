// Stand-in of the PacketEvents API (stubs/packetevents): only the members this plugin calls.
package com.github.retrooper.packetevents.manager.player;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public interface PlayerManager {
    void sendPacket(Object player, PacketWrapper<?> wrapper);
}
