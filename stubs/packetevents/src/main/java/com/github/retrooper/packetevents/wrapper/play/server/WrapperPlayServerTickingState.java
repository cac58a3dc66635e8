// Stand-in of the PacketEvents API (stubs/packetevents): only the members this plugin calls.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/** TICKING_STATE: the tick rate the client runs at, and whether it is frozen. */
public class WrapperPlayServerTickingState extends PacketWrapper<WrapperPlayServerTickingState> {
    private final float tickRate;
    private final boolean frozen;

    public WrapperPlayServerTickingState(float tickRate, boolean frozen) {
        this.tickRate = tickRate;
        this.frozen = frozen;
    }

    public float getTickRate() { return tickRate; }

    public boolean isFrozen() { return frozen; }
}
