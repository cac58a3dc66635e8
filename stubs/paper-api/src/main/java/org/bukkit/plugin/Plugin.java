// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    void saveDefaultConfig();

    void reloadConfig();

    InputStream getResource(String filename);

    Logger getLogger();

    Server getServer();

    boolean isEnabled();

    void onLoad();

    void onEnable();

    void onDisable();
}
