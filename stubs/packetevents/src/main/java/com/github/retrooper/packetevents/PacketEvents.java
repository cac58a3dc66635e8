// Stand-in of the PacketEvents API (stubs/packetevents): only the members this plugin calls.
package com.github.retrooper.packetevents;

public final class PacketEvents {
    private static PacketEventsAPI<?> API;

    private PacketEvents() {}

    public static PacketEventsAPI<?> getAPI() { return API; }

    public static void setAPI(PacketEventsAPI<?> api) { API = api; }
}
