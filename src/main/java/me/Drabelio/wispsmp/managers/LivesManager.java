package me.Drabelio.wispsmp.managers;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;

/**
 * Keeps each player's remaining lives in that player's persistent data. The full count comes from
 * config.yml.
 */
public class LivesManager {

    private final WispSMP plugin;
    private final NamespacedKey livesKey;

    public LivesManager(WispSMP plugin) {
        this.plugin = plugin;
        this.livesKey = new NamespacedKey(plugin, "lives");
    }

    public int getMaxLives() {
        return plugin.getConfig().getInt("lives.max-lives", 3);
    }

    /** False for a player who has never been given lives. */
    public boolean hasLivesData(Player player) {
        return player.getPersistentDataContainer().has(livesKey, PersistentDataType.INTEGER);
    }

    public int getLives(Player player) {
        return player.getPersistentDataContainer().getOrDefault(livesKey, PersistentDataType.INTEGER, 0);
    }

    public void setLives(Player player, int lives) {
        player.getPersistentDataContainer().set(livesKey, PersistentDataType.INTEGER, lives);
    }

    public void resetLives(Player player) {
        setLives(player, getMaxLives());
    }

    // Takes one life, never going below 0, and returns the lives left.
    public int removeLife(Player player) {
        int lives = Math.max(0, getLives(player) - 1);
        setLives(player, lives);
        return lives;
    }
}
