// Stand-in server (stubs/server): the commands that plugins declare in plugin.yml, and their dispatch.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class SimpleCommandMap {
    private final Map<String, PluginCommand> knownCommands = new HashMap<>();

    /** Registers the command under its name and as plugin:name. */
    public PluginCommand register(String name, Plugin plugin) {
        PluginCommand command = new PluginCommand(name, plugin);
        knownCommands.put(name.toLowerCase(Locale.ROOT), command);
        knownCommands.put(plugin.getName().toLowerCase(Locale.ROOT) + ":" + name.toLowerCase(Locale.ROOT), command);
        return command;
    }

    public PluginCommand getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Returns false when no such command is known. A leading slash is allowed. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = getCommand(parts[0]);
        if (command == null) return false;
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
