// Stand-in server (stubs/server): plays the host for plugins. It loads them from their plugin.yml,
// fires events to their listeners, ticks the scheduler and keeps worlds, players and bans. No
// physics, rendering or game rules: whoever plays the host (the console, or a test) fires events.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server {
    private static StubServer instance;

    private final Logger logger = Logger.getLogger("Server");
    private final File pluginsFolder;
    private final StubPluginManager pluginManager = new StubPluginManager();
    private final StubScheduler scheduler = new StubScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final List<PluginClassLoader> loaders = new ArrayList<>();
    private final List<PluginClassLoader> enabled = new ArrayList<>();
    private final Map<String, StubWorld> worlds = new LinkedHashMap<>();
    private final Map<String, StubPlayer> knownPlayers = new LinkedHashMap<>();
    private final List<StubPlayer> online = new ArrayList<>();
    private final StubBanList banList = new StubBanList();
    private final StubScoreboard scoreboard = new StubScoreboard();
    private final StubItemFactory itemFactory = new StubItemFactory();
    private final CommandSender console = new ConsoleSender();

    /** A server whose plugin data lives in directory/plugins, with one world named "world". */
    public StubServer(File directory) {
        this.pluginsFolder = new File(directory, "plugins");
        worlds.put("world", new StubWorld("world"));
        instance = this;
        Bukkit.setServer(this);
    }

    public static StubServer get() { return instance; }

    /** Ticks run so far by the current server. */
    public static long currentTick() { return instance == null ? 0 : instance.scheduler.getCurrentTick(); }

    // ===== Plugins =====

    /** Loads the plugin whose plugin.yml sits at root (a folder or a jar:...!/ URL). */
    public Plugin loadPlugin(URL root) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(root, getClass().getClassLoader(), this, pluginsFolder);
        loaders.add(loader);
        Plugin plugin = loader.getPlugin();
        pluginManager.addPlugin(plugin);
        Object commands = loader.getDescription().get("commands");
        if (commands instanceof Map<?, ?> map) map.keySet().forEach(name -> commandMap.register((String) name, plugin));
        logger.info("Loading " + plugin.getName() + " v" + loader.getDescription().get("version"));
        plugin.onLoad();
        return plugin;
    }

    public Plugin loadPlugin(File jar) throws Exception {
        return loadPlugin(new URL("jar:" + jar.toURI().toURL() + "!/"));
    }

    /** Loads, from the class path, the plugins with these names in their plugin.yml. */
    public void loadClasspathPlugins(String... names) throws Exception {
        List<String> wanted = List.of(names);
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            String root = url.toString().substring(0, url.toString().length() - "plugin.yml".length());
            Map<String, Object> yml = new Yaml().load(url.openStream());
            if (wanted.contains((String) yml.get("name"))) loadPlugin(new URL(root));
        }
    }

    /** Enables the loaded plugins, each after the loaded plugins it (soft)depends on. */
    public void enablePlugins() {
        List<PluginClassLoader> pending = new ArrayList<>(loaders);
        while (!pending.isEmpty()) {
            PluginClassLoader next = pending.stream().filter(loader -> dependencies(loader).stream()
                    .noneMatch(dep -> pending.stream().anyMatch(p -> p.getPlugin().getName().equalsIgnoreCase(dep))))
                    .findFirst().orElse(pending.get(0));
            pending.remove(next);
            enabled.add(next);
            logger.info("Enabling " + next.getPlugin().getName() + " v" + next.getDescription().get("version"));
            next.setEnabled(true);
        }
    }

    private static List<String> dependencies(PluginClassLoader loader) {
        List<String> deps = new ArrayList<>();
        for (String key : List.of("depend", "softdepend")) {
            if (loader.getDescription().get(key) instanceof List<?> list) list.forEach(dep -> deps.add(String.valueOf(dep)));
        }
        return deps;
    }

    /** Disables the plugins in reverse order of enabling and drops their tasks and listeners. */
    public void shutdown() throws Exception {
        for (int i = enabled.size() - 1; i >= 0; i--) {
            PluginClassLoader loader = enabled.get(i);
            logger.info("Disabling " + loader.getPlugin().getName());
            loader.setEnabled(false);
            scheduler.cancelTasks(loader.getPlugin());
            pluginManager.unregisterAll(loader.getPlugin());
            loader.close();
        }
        loaders.clear();
        enabled.clear();
    }

    // ===== Host actions =====

    /** Runs n server ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) scheduler.tick();
    }

    /**
     * A player joins at the world spawn (0, 64, 0), or where they left; the same name is the same
     * player with the same data. A banned name is refused and gives null.
     */
    public StubPlayer join(String name) {
        if (banList.isBanned(name)) {
            logger.info(name + " is banned and cannot join");
            return null;
        }
        StubPlayer player = knownPlayers.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> {
            StubWorld world = worlds.get("world");
            return new StubPlayer(name, world, new Location(world, 0, 64, 0));
        });
        player.setOnline(true);
        // A player who left dead comes back through the respawn screen.
        if (player.isDead()) player.respawn();
        ((StubWorld) player.getWorld()).addEntity(player);
        online.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    /** Takes a player off the server (quit or kick); their data is kept for the next join. */
    public void removePlayer(StubPlayer player) {
        online.remove(player);
        ((StubWorld) player.getWorld()).removeEntity(player);
        player.setOnline(false);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    public CommandSender getConsoleSender() { return console; }

    // ===== Server =====

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public StubPluginManager getPluginManager() { return pluginManager; }

    @Override
    public StubScheduler getScheduler() { return scheduler; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }

    /** An exact name (any case) first, else the one online name that starts with it. */
    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String prefix = name.toLowerCase(Locale.ROOT);
        List<StubPlayer> matches = online.stream()
                .filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(prefix)).toList();
        return matches.size() == 1 ? matches.get(0) : null;
    }

    @Override
    public Player getPlayerExact(String name) {
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Entity getEntity(UUID uuid) {
        for (StubWorld world : worlds.values()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getUniqueId().equals(uuid)) return entity;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) { return worlds.get(name); }

    @Override
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    @Override
    public BlockData createBlockData(String data) { return StubBlockData.parse(data); }

    @Override
    public int broadcastMessage(String message) {
        console.sendMessage(message);
        online.forEach(player -> player.sendMessage(message));
        return online.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BanList<?>> T getBanList(BanList.Type type) { return (T) banList; }

    @Override
    public ScoreboardManager getScoreboardManager() { return scoreboard; }

    @Override
    public ItemFactory getItemFactory() { return itemFactory; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commandMap.getCommand(name); }

    /** The console: prints what it is sent, and is an operator. */
    private static final class ConsoleSender implements CommandSender {
        @Override
        public void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }

        @Override
        public String getName() { return "CONSOLE"; }

        @Override
        public boolean isOp() { return true; }
    }

    // ===== Console =====

    /**
     * java -jar stub-server.jar PLUGIN.jar... : loads and enables the plugin jars (data in ./server),
     * ticks 20 times a second and reads commands from standard input: "join NAME", "as NAME
     * command", "tick N", "stop", or any console command.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        StubServer server = new StubServer(new File(System.getProperty("stubserver.dir", "server")));
        StubPlayer.echo = true;
        for (String jar : args) server.loadPlugin(new File(jar));
        server.enablePlugins();
        server.logger.info("Done. Commands: join NAME | as NAME <command> | tick N | stop | <console command>");
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // standard input closed
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.isBlank()) continue;
                if (line.trim().equals("stop")) {
                    server.shutdown();
                    return;
                }
                server.runConsoleLine(line.trim());
            }
            server.tick(1);
            Thread.sleep(50);
        }
    }

    private void runConsoleLine(String line) {
        String[] words = line.split(" +", 3);
        switch (words[0]) {
            case "join" -> {
                if (words.length > 1 && join(words[1]) != null) logger.info(words[1] + " joined the game");
            }
            case "as" -> {
                Player player = words.length > 2 ? getPlayerExact(words[1]) : null;
                if (player == null) logger.info("No such online player");
                else if (!dispatchCommand(player, words[2])) logger.info("Unknown command");
            }
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            default -> {
                if (!dispatchCommand(console, line)) logger.info("Unknown command. Try join NAME, as NAME <command>, tick N or stop");
            }
        }
    }
}
