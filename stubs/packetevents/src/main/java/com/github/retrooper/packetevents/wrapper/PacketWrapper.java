// Stand-in of the PacketEvents API (stubs/packetevents): only the members this plugin calls.
package com.github.retrooper.packetevents.wrapper;

public class PacketWrapper<T extends PacketWrapper<T>> {
}
