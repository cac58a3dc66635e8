// Stand-in PacketEvents plugin (stubs/packetevents): sends packets to the stand-in server's players.
// Only TICKING_STATE is known: the player keeps its tick rate as their client tick rate.
package stubpacketevents;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.PacketEventsAPI;
import com.github.retrooper.packetevents.manager.player.PlayerManager;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTickingState;

import org.bukkit.plugin.java.JavaPlugin;

import stubserver.StubPlayer;

public class PacketEventsPlugin extends JavaPlugin {
    @Override
    public void onLoad() {
        PlayerManager playerManager = new PlayerManager() {
            @Override
            public void sendPacket(Object player, PacketWrapper<?> wrapper) {
                if (!(player instanceof StubPlayer target) || !target.isOnline()) {
                    throw new IllegalStateException("No connection for " + player);
                }
                // Any other packet type is dropped silently here, whereas the real library sends
                // every wrapper to the client.
                if (wrapper instanceof WrapperPlayServerTickingState tickingState) {
                    target.setClientTickRate(tickingState.getTickRate());
                }
            }
        };
        PacketEvents.setAPI(new PacketEventsAPI<Object>() {
            @Override
            public PlayerManager getPlayerManager() { return playerManager; }
        });
    }
}
