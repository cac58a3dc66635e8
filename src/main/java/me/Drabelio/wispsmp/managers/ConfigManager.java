package me.Drabelio.wispsmp.managers;

import me.Drabelio.wispsmp.WispSMP;

/**
 * Reads the plugin's switches from config.yml.
 */
public class ConfigManager {

    private final WispSMP plugin;

    public ConfigManager(WispSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * When true, eliminated players are banned instead of put in spectator mode. Off by default.
     */
    public boolean useBanSystem() {
        return plugin.getConfig().getBoolean("ban-system.enabled", false);
    }
}
