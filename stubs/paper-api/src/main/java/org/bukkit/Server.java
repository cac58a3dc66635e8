// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.block.data.BlockData;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Logger getLogger();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    Player getPlayer(String name);

    Player getPlayerExact(String name);

    Player getPlayer(UUID id);

    Entity getEntity(UUID uuid);

    World getWorld(String name);

    List<World> getWorlds();

    BlockData createBlockData(String data);

    int broadcastMessage(String message);

    <T extends BanList<?>> T getBanList(BanList.Type type);

    ScoreboardManager getScoreboardManager();

    ItemFactory getItemFactory();

    PluginCommand getPluginCommand(String name);
}
