/*
 * Bukkit plugin main class that builds the shared services once in onEnable and hands them out
 * through getters. onEnable first writes the default config, then creates every manager, then the
 * CraftingListener. After that it builds and registers the listeners, and last it binds the two
 * command executors. The order matters because listeners and commands copy the managers they need
 * through these getters in their own constructors. Anything built before a field is assigned would
 * hold null for good.
 */
package me.Drabelio.wispsmp;

import me.Drabelio.wispsmp.commands.BookCommand;
import me.Drabelio.wispsmp.commands.WispSMPCommand;
import me.Drabelio.wispsmp.listeners.CraftingListener;
import me.Drabelio.wispsmp.listeners.DivisionListener;
import me.Drabelio.wispsmp.listeners.IndexListener;
import me.Drabelio.wispsmp.listeners.LinkListener;
import me.Drabelio.wispsmp.listeners.LivesListener;
import me.Drabelio.wispsmp.listeners.PedestalProtectionListener;
import me.Drabelio.wispsmp.listeners.RestrictorCraftingListener;
import me.Drabelio.wispsmp.listeners.RestrictorListener;
import me.Drabelio.wispsmp.listeners.SnorlaxListener;
import me.Drabelio.wispsmp.listeners.StormzClockListener;
import me.Drabelio.wispsmp.managers.BanManager;
import me.Drabelio.wispsmp.managers.BookManager;
import me.Drabelio.wispsmp.managers.ConfigManager;
import me.Drabelio.wispsmp.managers.DivisionManager;
import me.Drabelio.wispsmp.managers.IndexManager;
import me.Drabelio.wispsmp.managers.LinkManager;
import me.Drabelio.wispsmp.managers.LivesManager;
import me.Drabelio.wispsmp.managers.NametagManager;
import me.Drabelio.wispsmp.managers.PedestalManager;
import me.Drabelio.wispsmp.managers.RestrictorManager;
import me.Drabelio.wispsmp.managers.SnorlaxManager;
import me.Drabelio.wispsmp.managers.StormzClockManager;
import me.Drabelio.wispsmp.utils.BookAbilities;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Creates the managers, then the listeners that read them, then binds the
 * commands.
 */
public class WispSMP extends JavaPlugin {

    /**
     * Each field is assigned once in onEnable and then only read through its getter, so every
     * listener and command shares the same instance; before onEnable runs, the getters return
     * null.
     */
    private ConfigManager configManager;
    private BanManager banManager;
    private LivesManager livesManager;
    private NametagManager nametagManager;
    private BookManager bookManager;
    private BookAbilities bookAbilities;
    private IndexManager indexManager;
    private StormzClockManager stormzClockManager;
    private SnorlaxManager snorlaxManager;
    private RestrictorManager restrictorManager;
    private LinkManager linkManager;
    private DivisionManager divisionManager;
    private PedestalManager pedestalManager;
    /**
     * Both registered as a listener and exposed by getter, so the registered object and the one
     * other classes ask for keys are the same instance.
     */
    private CraftingListener craftingListener;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml into the data folder when none exists yet, so values read
        // later through getConfig find the file's defaults.
        saveDefaultConfig();

        configManager = new ConfigManager(this);
        banManager = new BanManager();
        livesManager = new LivesManager(this);
        nametagManager = new NametagManager(this);
        // BookAbilities reads the BookManager in its constructor, so the BookManager comes first.
        bookManager = new BookManager(this);
        bookAbilities = new BookAbilities(this);
        indexManager = new IndexManager(this);
        stormzClockManager = new StormzClockManager(this);
        snorlaxManager = new SnorlaxManager(this);
        restrictorManager = new RestrictorManager(this);
        linkManager = new LinkManager(this);
        divisionManager = new DivisionManager(this);
        // Loads pedestals.yml.
        pedestalManager = new PedestalManager(this);

        // Kept in a field because LivesListener writes items with its keys.
        craftingListener = new CraftingListener(this);

        // Listeners are constructed only here, after all manager fields are set, because their
        // constructors fetch managers through the getters; DivisionListener, for example, stores
        // getDivisionManager() and would keep null if built earlier.
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new IndexListener(this), this);
        pm.registerEvents(new StormzClockListener(this), this);
        pm.registerEvents(new LinkListener(this), this);
        pm.registerEvents(new RestrictorCraftingListener(this), this);
        pm.registerEvents(craftingListener, this);
        pm.registerEvents(new PedestalProtectionListener(this), this);
        pm.registerEvents(new SnorlaxListener(this), this);
        pm.registerEvents(new DivisionListener(this), this);
        pm.registerEvents(new RestrictorListener(this), this);
        // LivesListener reads getCraftingListener() in its constructor, so it must be created
        // after craftingListener is assigned above.
        pm.registerEvents(new LivesListener(this), this);

        // Both command names must be declared in plugin.yml, since getCommand returns null for an
        // unknown name; the executors also read managers in their constructors, so they are bound
        // last.
        getCommand("book").setExecutor(new BookCommand(this));
        getCommand("wispsmp").setExecutor(new WispSMPCommand(this));
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public BanManager getBanManager() {
        return banManager;
    }

    public LivesManager getLivesManager() {
        return livesManager;
    }

    public NametagManager getNametagManager() {
        return nametagManager;
    }

    public BookManager getBookManager() {
        return bookManager;
    }

    public BookAbilities getBookAbilities() {
        return bookAbilities;
    }

    public IndexManager getIndexManager() {
        return indexManager;
    }

    public StormzClockManager getStormzClockManager() {
        return stormzClockManager;
    }

    public SnorlaxManager getSnorlaxManager() {
        return snorlaxManager;
    }

    public RestrictorManager getRestrictorManager() {
        return restrictorManager;
    }

    public LinkManager getLinkManager() {
        return linkManager;
    }

    public DivisionManager getDivisionManager() {
        return divisionManager;
    }

    public PedestalManager getPedestalManager() {
        return pedestalManager;
    }

    public CraftingListener getCraftingListener() {
        return craftingListener;
    }
}
