/*
 * Applies the lives rules on join and death, using the LivesManager for counts and the
 * NametagManager for display. On join it gives lives to players who have none stored and applies
 * any pending revival found in config.yml. On death it takes a life and updates the nametag. At
 * zero it tags the dropped player items with the player's name and UUID, then bans and kicks the
 * player or puts them in spectator mode, depending on the ConfigManager switch.
 */
package me.Drabelio.wispsmp.listeners;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.BanManager;
import me.Drabelio.wispsmp.managers.ConfigManager;
import me.Drabelio.wispsmp.managers.LivesManager;
import me.Drabelio.wispsmp.managers.NametagManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * A death costs a life, and the last one eliminates the player. Joining gives new players their
 * lives and places unbanned players at the spot an Eye of Revival stored for them.
 */
public class LivesListener implements Listener {

    private final WispSMP plugin;
    private final LivesManager livesManager;
    private final NametagManager nametagManager;
    private final BanManager banManager;
    private final ConfigManager configManager;
    private final CraftingListener craftingListener;

    public LivesListener(WispSMP plugin) {
        this.plugin = plugin;
        this.livesManager = plugin.getLivesManager();
        this.nametagManager = plugin.getNametagManager();
        this.banManager = plugin.getBanManager();
        this.configManager = plugin.getConfigManager();
        this.craftingListener = plugin.getCraftingListener();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only a player with no stored count is filled up; a player already at 0 keeps 0 on
        // rejoin, so elimination survives logging out.
        if (!livesManager.hasLivesData(player)) {
            livesManager.resetLives(player);
        }

        // Written by PedestalProtectionListener when an Eye of Revival unbans the player.
        String path = "revival-locations." + player.getName();
        // Pending revivals are keyed by player name, so the entry is found only under the exact
        // name it was written with.
        if (plugin.getConfig().contains(path)) {
            reviveOnJoin(player, path);
        }

        // Runs after any reset or revival, so the suffix shows the count just written.
        nametagManager.updateNametag(player);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Example: 3 lives drop to 2 and the method returns early; 1 drops to 0 and elimination
        // follows; removeLife never goes below 0.
        int lives = livesManager.removeLife(player);
        nametagManager.updateNametag(player);
        if (lives > 0) return;

        // Eliminated: the dropped armour and weapons carry the player so they can bind an Eye of
        // Revival.
        for (ItemStack item : event.getDrops()) {
            // Drops that fail isValidPlayerItem fall unchanged; the meta is edited and set back
            // because getItemMeta hands out a copy.
            if (!craftingListener.isValidPlayerItem(item)) continue;
            ItemMeta meta = item.getItemMeta();
            PersistentDataContainer pdc = meta.getPersistentDataContainer();
            pdc.set(craftingListener.getPlayerNameKey(), PersistentDataType.STRING, player.getName());
            pdc.set(craftingListener.getPlayerUUIDKey(), PersistentDataType.STRING, player.getUniqueId().toString());
            item.setItemMeta(meta);
        }

        // The ban is added before the kick, so the name is already on the ban list when the player
        // disconnects.
        if (configManager.useBanSystem()) {
            banManager.banPlayer(player.getName(), "You have lost all your lives!");
            player.kickPlayer(ChatColor.RED + "You have lost all your lives!");
        } else {
            player.setGameMode(GameMode.SPECTATOR);
            player.sendMessage(ChatColor.RED + "You have lost all your lives!");
        }
    }

    private void reviveOnJoin(Player player, String path) {
        FileConfiguration config = plugin.getConfig();
        // When the stored world is not loaded, the player is revived where they are without a
        // teleport.
        World world = Bukkit.getWorld(config.getString(path + ".world"));
        if (world != null) {
            Location location = new Location(world, config.getDouble(path + ".x"),
                    config.getDouble(path + ".y"), config.getDouble(path + ".z"));
            // Face the stored reviver position, with the same yaw formula as revivePlayer.
            double x = config.getDouble(path + ".reviver-x") - location.getX();
            double z = config.getDouble(path + ".reviver-z") - location.getZ();
            // Example: with the reviver 5 blocks toward +z (x 0, z 5), atan2(-0, 5) gives yaw 0,
            // facing +z; with it 5 blocks toward +x it gives -90, facing +x.
            location.setYaw((float) Math.toDegrees(Math.atan2(-x, z)));
            location.setPitch(0f);
            player.teleport(location);
        }

        // Survival mode and full lives are restored even when the teleport was skipped.
        player.setGameMode(GameMode.SURVIVAL);
        livesManager.resetLives(player);
        player.sendMessage(ChatColor.LIGHT_PURPLE + "You have been revived by the Eye of Revival!");

        // The entry is removed and saved, so the revival applies on this join only.
        config.set(path, null);
        plugin.saveConfig();
    }
}
