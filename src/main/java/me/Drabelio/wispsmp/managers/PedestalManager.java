/*
 * Builds a fixed multi-block pedestal from a hard-coded table of offsets, tracks every block
 * position that belongs to a pedestal, and keeps all pedestals in pedestals.yml in the plugin data
 * folder. Positions are handled as "world,x,y,z" strings, so the protected-block set, the pedestal
 * map keys and the saved file all compare positions the same way, by world name and block
 * coordinates. spawnPedestal places the table's blocks around a base and records two special
 * blocks: a beacon block and a lightning block. The beacon lookups find a pedestal by that beacon
 * block, markPedestalAsUsed sets its used flag, and removePedestal clears the pedestal nearest to
 * a player. Each of these changes calls savePedestals, which rewrites the whole file, while
 * loadPedestals reads it once from the constructor.
 */
package me.Drabelio.wispsmp.managers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PedestalManager {
    private final WispSMP plugin;
    /**
     * Holds the block keys of every pedestal in the map, and only those, so isProtected is a plain
     * set lookup. Because keys use floored block coordinates, any point inside a block matches.
     * Entries kept in unloadedPedestals never add keys here, so their blocks are not protected
     * until a later load resolves their world.
     */
    private final Set<String> protectedBlocks = new HashSet<>();
    /**
     * Keyed by the locationToString form of the base location, so two spawns on the same base
     * block share one key and the later spawn replaces the earlier entry. Values are never edited
     * in place; a change means putting a new PedestalData under the same key.
     */
    private final Map<String, PedestalData> pedestals = new HashMap<>();
    /** File entries whose world was not loaded at load time, written back unchanged on save. */
    private final Map<String, ConfigurationSection> unloadedPedestals = new HashMap<>();
    /**
     * Set once here; savePedestals overwrites this file on every change and loadPedestals reads it
     * only from the constructor.
     */
    private final File pedestalsFile;

    /**
     * Loading runs inside the constructor. Any world named in the file has to be loaded by then.
     * Otherwise stringToLocation returns null for it, and that pedestal is skipped at load but
     * kept in the file.
     */
    public PedestalManager(WispSMP plugin) {
        this.plugin = plugin;
        this.pedestalsFile = new File(plugin.getDataFolder(), "pedestals.yml");
        loadPedestals();
    }

    /**
     * Places every STRUCTURE_DATA block at the base plus its offset, registers the placed blocks
     * as protected, and saves. The given location is used as it is, so a fractional base carries
     * into each block location, but getBlock and locationToString floor it. Example: a base at
     * (100.3, 64, 200.9) with offset (4, 2, 4) gives (104.3, 66, 204.9), which is block 104, 66,
     * 204.
     */
    public void spawnPedestal(Location location) {
        // Store all block locations for this pedestal
        Set<String> pedestalBlocks = new HashSet<>();
        // Both stay null if placing the block at their offset throws, because they are assigned
        // after setType inside the try.
        Location beaconLocation = null;
        Location lightningLocation = null;

        // Place all blocks
        for (BlockInfo blockInfo : STRUCTURE_DATA.values()) {
            // Location.add changes the object it is called on, so the clone keeps the caller's
            // location and the other offsets from piling up.
            Location blockLoc = location.clone().add(blockInfo.x, blockInfo.y, blockInfo.z);
            Block block = blockLoc.getBlock();

            try {
                // Material.valueOf throws IllegalArgumentException for a name that is not a
                // Material constant; the catch below then skips this block, so it is neither
                // placed nor tracked.
                Material material = Material.valueOf(blockInfo.type);
                block.setType(material);

                // Runs after setType, so the full block-data string replaces the default state
                // that setType gave. If the string cannot be parsed, the type is already set, but
                // the exception skips the tracking steps below, so the block stays in the world
                // without being protected.
                if (blockInfo.data != null && !blockInfo.data.isEmpty()) {
                    block.setBlockData(Bukkit.createBlockData(blockInfo.data));
                }

                // Store special locations
                if (blockInfo.x == 4 && blockInfo.y == 2 && blockInfo.z == 4) {
                    beaconLocation = blockLoc.clone();
                }
                // (4, 6, 4) is the white stained glass entry, four blocks above the recorded
                // beacon; getLightningLocation returns this block.
                if (blockInfo.x == 4 && blockInfo.y == 6 && blockInfo.z == 4) {
                    lightningLocation = blockLoc.clone();
                }

                // Add to protected blocks
                String locKey = locationToString(blockLoc);
                // Each key is added as soon as its block is placed, so a pedestal whose other
                // blocks fail still protects the blocks it did place.
                protectedBlocks.add(locKey);
                pedestalBlocks.add(locKey);

            } catch (Exception e) {
                // A failing block is logged and the loop goes on with the rest of the table, so
                // one bad entry never stops a spawn.
                plugin.getLogger().warning("Failed to place block at " + blockLoc + ": " + e.getMessage());
            }
        }

        // Store pedestal data
        String baseKey = locationToString(location);
        // Stores a clone that keeps the fractional coordinates; removePedestal measures distance
        // from this exact point. New pedestals always start with used set to false.
        pedestals.put(baseKey, new PedestalData(location.clone(), pedestalBlocks, beaconLocation, lightningLocation, false));

        // Saved right away, so a spawned pedestal is in the file even if the server stops before
        // anything else changes.
        savePedestals();
    }

    /**
     * Picks the pedestal whose base is nearest to the player, in the same world and strictly under
     * 50 blocks away. It then sets that pedestal's blocks to air, drops their protection, deletes
     * the entry and saves. Without a candidate it returns false and changes nothing. Example: base
     * (0, 64, 0) and player (30, 64, 40) give a distance of exactly 50, which is not under 50, so
     * nothing is removed; at (30, 64, 39) the distance is about 49.2 and the pedestal is removed.
     */
    public boolean removePedestal(Location playerLocation) {
        // Find the pedestal closest to the player
        String nearestBase = null;
        double nearestDistance = Double.MAX_VALUE;

        // A linear scan over pedestals in the map only, so entries held in unloadedPedestals can
        // never be chosen here.
        for (Map.Entry<String, PedestalData> entry : pedestals.entrySet()) {
            Location base = entry.getValue().baseLocation;
            // Location.distance throws IllegalArgumentException for locations in different worlds,
            // so the world check has to come first.
            if (base.getWorld().equals(playerLocation.getWorld())) {
                double distance = base.distance(playerLocation);
                if (distance < nearestDistance && distance < 50) { // Within 50 blocks
                    nearestDistance = distance;
                    nearestBase = entry.getKey();
                }
            }
        }

        if (nearestBase == null) {
            return false;
        }

        PedestalData data = pedestals.get(nearestBase);

        // Remove all blocks
        for (String locKey : data.blocks) {
            Location blockLoc = stringToLocation(locKey);
            // stringToLocation gives null when the key's world is not loaded or the key cannot be
            // parsed; that block is left as it is, but its key is still removed from protection
            // below.
            if (blockLoc != null) {
                blockLoc.getBlock().setType(Material.AIR);
            }
            protectedBlocks.remove(locKey);
        }

        // Remove from storage
        pedestals.remove(nearestBase);

        // The file is rewritten without the removed entry, and true tells the caller that a
        // pedestal was found and cleared.
        savePedestals();
        return true;
    }

    /**
     * Converts the location to its block key first, so the world must match by name and any point
     * inside a tracked block counts as protected.
     */
    public boolean isProtected(Location location) {
        return protectedBlocks.contains(locationToString(location));
    }

    /**
     * Get the lightning strike location for a beacon
     */
    public Location getLightningLocation(Location beaconLocation) {
        // Matches on the beacon's block coordinates and world, not on exact double coordinates,
        // and returns at the first match. A pedestal whose beacon failed to place has a null
        // beaconLocation and can never match, so the result is null for it, just as for a block
        // that belongs to no pedestal.
        for (PedestalData data : pedestals.values()) {
            if (data.beaconLocation != null &&
                    data.beaconLocation.getBlockX() == beaconLocation.getBlockX() &&
                    data.beaconLocation.getBlockY() == beaconLocation.getBlockY() &&
                    data.beaconLocation.getBlockZ() == beaconLocation.getBlockZ() &&
                    data.beaconLocation.getWorld().equals(beaconLocation.getWorld())) {

                // Return centered lightning location
                Location centered = data.lightningLocation.clone();
                // Centres the location on X and Z but keeps Y at the bottom of the block. Example:
                // lightning block (104, 70, 204) gives (104.5, 70, 204.5).
                centered.setX(centered.getBlockX() + 0.5);
                centered.setZ(centered.getBlockZ() + 0.5);
                return centered;
            }
        }
        return null;
    }

    /**
     * Check if a pedestal has already been used
     */
    public boolean isPedestalUsed(Location beaconLocation) {
        // Uses the same block-and-world match as getLightningLocation. A beacon that belongs to no
        // pedestal gives false, so this result alone cannot tell "no pedestal" apart from "unused
        // pedestal".
        for (PedestalData data : pedestals.values()) {
            if (data.beaconLocation != null &&
                    data.beaconLocation.getBlockX() == beaconLocation.getBlockX() &&
                    data.beaconLocation.getBlockY() == beaconLocation.getBlockY() &&
                    data.beaconLocation.getBlockZ() == beaconLocation.getBlockZ() &&
                    data.beaconLocation.getWorld().equals(beaconLocation.getWorld())) {
                return data.used;
            }
        }
        return false;
    }

    /**
     * Mark a pedestal as used
     */
    public void markPedestalAsUsed(Location beaconLocation) {
        for (Map.Entry<String, PedestalData> entry : pedestals.entrySet()) {
            PedestalData data = entry.getValue();
            // PedestalData fields are final, so marking a pedestal builds a replacement with the
            // same data and used set to true. Putting under a key that already exists does not
            // change the map's structure during the entrySet loop, and the loop stops right after
            // anyway.
            if (data.beaconLocation != null &&
                    data.beaconLocation.getBlockX() == beaconLocation.getBlockX() &&
                    data.beaconLocation.getBlockY() == beaconLocation.getBlockY() &&
                    data.beaconLocation.getBlockZ() == beaconLocation.getBlockZ() &&
                    data.beaconLocation.getWorld().equals(beaconLocation.getWorld())) {

                // Create new data with used = true
                pedestals.put(entry.getKey(), new PedestalData(data.baseLocation, data.blocks, data.beaconLocation, data.lightningLocation, true));
                // Saves only when a pedestal matched; with no match the method returns without
                // touching the map or the file.
                savePedestals();
                break;
            }
        }
    }

    /**
     * Rewrites the whole file from memory on every change, so the file always holds exactly the
     * current map and the entries skipped at load. A failed save is only logged, and the
     * in-memory state stays as it is.
     */
    private void savePedestals() {
        // Built empty on each call, so an entry removed from the map is also gone from the file
        // after the next save.
        YamlConfiguration config = new YamlConfiguration();

        for (Map.Entry<String, PedestalData> entry : pedestals.entrySet()) {
            // Commas become underscores, so "world,104,66,204" is saved under
            // "pedestals.world_104_66_204". This key is never parsed back: loadPedestals rebuilds
            // the map key from the stored ".base" value.
            String key = "pedestals." + entry.getKey().replace(",", "_");
            PedestalData data = entry.getValue();

            config.set(key + ".base", locationToString(data.baseLocation));
            // Setting a path to null removes it from a Bukkit configuration, so a missing beacon
            // or lightning location is left out of the file and getString reads it back as null.
            config.set(key + ".beacon", data.beaconLocation != null ? locationToString(data.beaconLocation) : null);
            config.set(key + ".lightning", data.lightningLocation != null ? locationToString(data.lightningLocation) : null);
            // Copied into a List so the keys are written as a YAML list of strings, which
            // getStringList reads back on load.
            config.set(key + ".blocks", new ArrayList<>(data.blocks));
            config.set(key + ".used", data.used);
        }

        // Written after the live entries under their original file keys, so a live entry whose key
        // matches one of them is overwritten in the file by the held section.
        unloadedPedestals.forEach((key, section) -> config.set("pedestals." + key, section));

        try {
            // An IOException or any other exception from save is caught below; the maps are left
            // unchanged either way.
            config.save(pedestalsFile);
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to save pedestals: " + e.getMessage());
        }
    }

    /**
     * Adds to the maps without clearing them first, which holds because it runs only once, from
     * the constructor, while they are still empty.
     */
    private void loadPedestals() {
        // With no file, the manager starts empty; the first savePedestals call creates the file.
        if (!pedestalsFile.exists()) {
            return;
        }

        YamlConfiguration config = YamlConfiguration.loadConfiguration(pedestalsFile);

        // Checked first because getConfigurationSection returns null when the path is missing.
        if (!config.contains("pedestals")) {
            return;
        }

        // getKeys(false) lists only the direct children of "pedestals", one per saved pedestal.
        for (String key : config.getConfigurationSection("pedestals").getKeys(false)) {
            String path = "pedestals." + key;

            String baseStr = config.getString(path + ".base");
            String beaconStr = config.getString(path + ".beacon");
            String lightningStr = config.getString(path + ".lightning");
            // getStringList returns an empty list when the path is missing, so a pedestal can load
            // with no blocks and therefore protect nothing.
            List<String> blocksList = config.getStringList(path + ".blocks");
            // A missing used flag defaults to false, so such an entry loads as an unused pedestal.
            boolean used = config.getBoolean(path + ".used", false);

            // Entries with no base, or with a base whose world cannot be resolved, are skipped
            // along with their protected blocks; those of an unresolved world stay in the file.
            if (baseStr == null) continue;

            // stringToLocation also returns null for a base string that cannot be parsed, and that
            // case is treated the same way as an unloaded world.
            Location baseLocation = stringToLocation(baseStr);
            // The beacon and lightning locations resolve on their own; either can be null while
            // the base resolves, and then no beacon lookup finds this pedestal.
            Location beaconLocation = beaconStr != null ? stringToLocation(beaconStr) : null;
            Location lightningLocation = lightningStr != null ? stringToLocation(lightningStr) : null;
            Set<String> blocks = new HashSet<>(blocksList);

            if (baseLocation != null) {
                // The map key is rebuilt from the parsed base, so it has the same form as the keys
                // spawnPedestal creates, whatever the file key was.
                String baseKey = locationToString(baseLocation);
                pedestals.put(baseKey, new PedestalData(baseLocation, blocks, beaconLocation, lightningLocation, used));
                // The saved block strings are added as they are, without being parsed, so they
                // must already have exactly the locationToString form to match isProtected.
                protectedBlocks.addAll(blocks);
            } else {
                // The section stays attached to the loaded configuration and is written back
                // unchanged by savePedestals under the same key.
                unloadedPedestals.put(key, config.getConfigurationSection(path));
            }
        }

        // Counts only the pedestals that went into the map; entries kept in unloadedPedestals are
        // not included.
        plugin.getLogger().info("Loaded " + pedestals.size() + " pedestals");
    }

    /**
     * Builds the key from floored block coordinates and the world name. Example: (10.7, 64.0,
     * -3.2) in world "world" gives "world,10,64,-4", since floor(-3.2) is -4. stringToLocation
     * parses this same form.
     */
    private String locationToString(Location loc) {
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }

    private Location stringToLocation(String str) {
        try {
            // Splitting should give [world, x, y, z]. Too few parts throws
            // ArrayIndexOutOfBoundsException and a non-integer part throws NumberFormatException;
            // both are caught below and give null, the same result as an unloaded world.
            String[] parts = str.split(",");
            World world = Bukkit.getWorld(parts[0]);
            if (world == null) return null;
            // The result has whole-number coordinates at the block's corner, so a base read from
            // the file loses any fractional part it had when spawned.
            return new Location(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Immutable holder for one pedestal. blocks is the set that was passed in, stored without a
     * copy. beaconLocation and lightningLocation can be null when their block failed to place or
     * their world did not resolve on load.
     */
    private static class PedestalData {
        final Location baseLocation;
        final Set<String> blocks;
        final Location beaconLocation;
        final Location lightningLocation;
        final boolean used;

        PedestalData(Location baseLocation, Set<String> blocks, Location beaconLocation, Location lightningLocation, boolean used) {
            this.baseLocation = baseLocation;
            this.blocks = blocks;
            this.beaconLocation = beaconLocation;
            this.lightningLocation = lightningLocation;
            this.used = used;
        }
    }

    /**
     * One structure block: its offset from the base, the name of a Material constant, and the full
     * block-data string that setBlockData applies.
     */
    private static class BlockInfo {
        final int x, y, z;
        final String type;
        final String data;

        BlockInfo(int x, int y, int z, String type, String data) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Holds 143 entries keyed 0 to 142. The code only reads values(), so the keys serve as labels
     * and nothing looks them up. Offsets run 0 to 8 on x and z and 0 to 9 on y, which makes column
     * x = 4, z = 4 the middle of the footprint.
     */
    private static final Map<Integer, BlockInfo> STRUCTURE_DATA = new HashMap<>();

    static {
        // Entries are listed in ascending x, then y, then z; y = 0 is the ground layer below the
        // main platform at y = 1.
        STRUCTURE_DATA.put(0, new BlockInfo(0, 1, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(1, new BlockInfo(0, 1, 4, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(2, new BlockInfo(0, 1, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(3, new BlockInfo(1, 0, 4, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(4, new BlockInfo(1, 1, 2, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(5, new BlockInfo(1, 1, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=inner_right,waterlogged=false]"));
        STRUCTURE_DATA.put(6, new BlockInfo(1, 1, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=low,south=low,up=true,waterlogged=false,west=low]"));
        STRUCTURE_DATA.put(7, new BlockInfo(1, 1, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=inner_left,waterlogged=false]"));
        STRUCTURE_DATA.put(8, new BlockInfo(1, 1, 6, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(9, new BlockInfo(1, 2, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(10, new BlockInfo(1, 3, 4, "COMMAND_BLOCK", "minecraft:command_block[conditional=false,facing=up]"));
        STRUCTURE_DATA.put(11, new BlockInfo(1, 4, 4, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(12, new BlockInfo(1, 5, 4, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(13, new BlockInfo(1, 6, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(14, new BlockInfo(1, 7, 4, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(15, new BlockInfo(1, 8, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(16, new BlockInfo(1, 9, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(17, new BlockInfo(2, 1, 1, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(18, new BlockInfo(2, 1, 2, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=inner_left,waterlogged=false]"));
        STRUCTURE_DATA.put(19, new BlockInfo(2, 1, 3, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(20, new BlockInfo(2, 1, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(21, new BlockInfo(2, 1, 5, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(22, new BlockInfo(2, 1, 6, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=inner_right,waterlogged=false]"));
        STRUCTURE_DATA.put(23, new BlockInfo(2, 1, 7, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(24, new BlockInfo(2, 7, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(25, new BlockInfo(2, 9, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(26, new BlockInfo(3, 0, 3, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(27, new BlockInfo(3, 0, 4, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(28, new BlockInfo(3, 0, 5, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(29, new BlockInfo(3, 1, 0, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(30, new BlockInfo(3, 1, 1, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=inner_left,waterlogged=false]"));
        STRUCTURE_DATA.put(31, new BlockInfo(3, 1, 2, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(32, new BlockInfo(3, 1, 3, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(33, new BlockInfo(3, 1, 4, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(34, new BlockInfo(3, 1, 5, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(35, new BlockInfo(3, 1, 6, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(36, new BlockInfo(3, 1, 7, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=inner_right,waterlogged=false]"));
        STRUCTURE_DATA.put(37, new BlockInfo(3, 1, 8, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(38, new BlockInfo(3, 6, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=top,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(39, new BlockInfo(3, 6, 4, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=top,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(40, new BlockInfo(3, 6, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=east,half=top,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(41, new BlockInfo(3, 7, 3, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(42, new BlockInfo(3, 7, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(43, new BlockInfo(3, 7, 5, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(44, new BlockInfo(3, 8, 3, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(45, new BlockInfo(3, 8, 5, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(46, new BlockInfo(3, 9, 3, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(47, new BlockInfo(3, 9, 4, "DEEPSLATE_TILE_STAIRS", "minecraft:deepslate_tile_stairs[facing=east,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(48, new BlockInfo(3, 9, 5, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(49, new BlockInfo(4, 0, 1, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(50, new BlockInfo(4, 0, 3, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(51, new BlockInfo(4, 0, 4, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(52, new BlockInfo(4, 0, 5, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(53, new BlockInfo(4, 0, 7, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(54, new BlockInfo(4, 1, 0, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(55, new BlockInfo(4, 1, 1, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=low,north=low,south=none,up=true,waterlogged=false,west=low]"));
        STRUCTURE_DATA.put(56, new BlockInfo(4, 1, 2, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(57, new BlockInfo(4, 1, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=straight,waterlogged=false]"));
        // The lower of the two BEACON entries; spawnPedestal places it but does not record it, so
        // beacon lookups only match the block above it.
        STRUCTURE_DATA.put(58, new BlockInfo(4, 1, 4, "BEACON", "minecraft:beacon"));
        STRUCTURE_DATA.put(59, new BlockInfo(4, 1, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(60, new BlockInfo(4, 1, 6, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(61, new BlockInfo(4, 1, 7, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=low,north=none,south=low,up=true,waterlogged=false,west=low]"));
        STRUCTURE_DATA.put(62, new BlockInfo(4, 1, 8, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(63, new BlockInfo(4, 2, 1, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        // The recorded beacon: spawnPedestal stores this block's location, and
        // getLightningLocation, isPedestalUsed and markPedestalAsUsed all match on it.
        STRUCTURE_DATA.put(64, new BlockInfo(4, 2, 4, "BEACON", "minecraft:beacon"));
        STRUCTURE_DATA.put(65, new BlockInfo(4, 2, 7, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(66, new BlockInfo(4, 3, 1, "REPEATING_COMMAND_BLOCK", "minecraft:repeating_command_block[conditional=false,facing=up]"));
        STRUCTURE_DATA.put(67, new BlockInfo(4, 3, 4, "LIGHT_BLUE_STAINED_GLASS_PANE", "minecraft:light_blue_stained_glass_pane[east=false,north=false,south=false,waterlogged=false,west=false]"));
        STRUCTURE_DATA.put(68, new BlockInfo(4, 3, 7, "REPEATING_COMMAND_BLOCK", "minecraft:repeating_command_block[conditional=false,facing=up]"));
        STRUCTURE_DATA.put(69, new BlockInfo(4, 4, 1, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(70, new BlockInfo(4, 4, 4, "BLUE_STAINED_GLASS_PANE", "minecraft:blue_stained_glass_pane[east=false,north=false,south=false,waterlogged=false,west=false]"));
        STRUCTURE_DATA.put(71, new BlockInfo(4, 4, 7, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(72, new BlockInfo(4, 5, 1, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(73, new BlockInfo(4, 5, 4, "CYAN_STAINED_GLASS_PANE", "minecraft:cyan_stained_glass_pane[east=false,north=false,south=false,waterlogged=false,west=false]"));
        STRUCTURE_DATA.put(74, new BlockInfo(4, 5, 7, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(75, new BlockInfo(4, 6, 1, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(76, new BlockInfo(4, 6, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=top,shape=straight,waterlogged=false]"));
        // The block recorded as the lightning location, in the same column as the recorded beacon
        // and four blocks higher.
        STRUCTURE_DATA.put(77, new BlockInfo(4, 6, 4, "WHITE_STAINED_GLASS", "minecraft:white_stained_glass"));
        STRUCTURE_DATA.put(78, new BlockInfo(4, 6, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=top,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(79, new BlockInfo(4, 6, 7, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(80, new BlockInfo(4, 7, 1, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(81, new BlockInfo(4, 7, 2, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(82, new BlockInfo(4, 7, 3, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(83, new BlockInfo(4, 7, 5, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(84, new BlockInfo(4, 7, 6, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(85, new BlockInfo(4, 7, 7, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(86, new BlockInfo(4, 8, 1, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(87, new BlockInfo(4, 8, 7, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(88, new BlockInfo(4, 9, 1, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(89, new BlockInfo(4, 9, 2, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(90, new BlockInfo(4, 9, 3, "DEEPSLATE_TILE_STAIRS", "minecraft:deepslate_tile_stairs[facing=south,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(91, new BlockInfo(4, 9, 5, "DEEPSLATE_TILE_STAIRS", "minecraft:deepslate_tile_stairs[facing=north,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(92, new BlockInfo(4, 9, 6, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(93, new BlockInfo(4, 9, 7, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(94, new BlockInfo(5, 0, 3, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(95, new BlockInfo(5, 0, 4, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(96, new BlockInfo(5, 0, 5, "IRON_BLOCK", "minecraft:iron_block"));
        STRUCTURE_DATA.put(97, new BlockInfo(5, 1, 0, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(98, new BlockInfo(5, 1, 1, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=inner_right,waterlogged=false]"));
        STRUCTURE_DATA.put(99, new BlockInfo(5, 1, 2, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(100, new BlockInfo(5, 1, 3, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(101, new BlockInfo(5, 1, 4, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(102, new BlockInfo(5, 1, 5, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(103, new BlockInfo(5, 1, 6, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(104, new BlockInfo(5, 1, 7, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=inner_left,waterlogged=false]"));
        STRUCTURE_DATA.put(105, new BlockInfo(5, 1, 8, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(106, new BlockInfo(5, 6, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=top,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(107, new BlockInfo(5, 6, 4, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=top,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(108, new BlockInfo(5, 6, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=top,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(109, new BlockInfo(5, 7, 3, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(110, new BlockInfo(5, 7, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(111, new BlockInfo(5, 7, 5, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(112, new BlockInfo(5, 8, 3, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(113, new BlockInfo(5, 8, 5, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(114, new BlockInfo(5, 9, 3, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(115, new BlockInfo(5, 9, 4, "DEEPSLATE_TILE_STAIRS", "minecraft:deepslate_tile_stairs[facing=west,half=bottom,shape=straight,waterlogged=false]"));
        STRUCTURE_DATA.put(116, new BlockInfo(5, 9, 5, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(117, new BlockInfo(6, 1, 1, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(118, new BlockInfo(6, 1, 2, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=inner_left,waterlogged=false]"));
        STRUCTURE_DATA.put(119, new BlockInfo(6, 1, 3, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(120, new BlockInfo(6, 1, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(121, new BlockInfo(6, 1, 5, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(122, new BlockInfo(6, 1, 6, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=inner_right,waterlogged=false]"));
        STRUCTURE_DATA.put(123, new BlockInfo(6, 1, 7, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(124, new BlockInfo(6, 7, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(125, new BlockInfo(6, 9, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(126, new BlockInfo(7, 0, 4, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(127, new BlockInfo(7, 1, 2, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(128, new BlockInfo(7, 1, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=inner_left,waterlogged=false]"));
        STRUCTURE_DATA.put(129, new BlockInfo(7, 1, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=low,north=low,south=low,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(130, new BlockInfo(7, 1, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=inner_right,waterlogged=false]"));
        STRUCTURE_DATA.put(131, new BlockInfo(7, 1, 6, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=outer_left,waterlogged=false]"));
        STRUCTURE_DATA.put(132, new BlockInfo(7, 2, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(133, new BlockInfo(7, 3, 4, "COMMAND_BLOCK", "minecraft:command_block[conditional=false,facing=up]"));
        STRUCTURE_DATA.put(134, new BlockInfo(7, 4, 4, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(135, new BlockInfo(7, 5, 4, "CHAIN", "minecraft:chain[axis=y,waterlogged=false]"));
        STRUCTURE_DATA.put(136, new BlockInfo(7, 6, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(137, new BlockInfo(7, 7, 4, "DEEPSLATE_TILES", "minecraft:deepslate_tiles"));
        STRUCTURE_DATA.put(138, new BlockInfo(7, 8, 4, "DEEPSLATE_TILE_WALL", "minecraft:deepslate_tile_wall[east=none,north=none,south=none,up=true,waterlogged=false,west=none]"));
        STRUCTURE_DATA.put(139, new BlockInfo(7, 9, 4, "DEEPSLATE_TILE_SLAB", "minecraft:deepslate_tile_slab[type=bottom,waterlogged=false]"));
        STRUCTURE_DATA.put(140, new BlockInfo(8, 1, 3, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=south,half=bottom,shape=outer_right,waterlogged=false]"));
        STRUCTURE_DATA.put(141, new BlockInfo(8, 1, 4, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=west,half=bottom,shape=straight,waterlogged=false]"));
        // If the beacon or lightning entries move to other offsets, the offset checks in
        // spawnPedestal have to be changed to match, or those locations stay null.
        STRUCTURE_DATA.put(142, new BlockInfo(8, 1, 5, "DEEPSLATE_BRICK_STAIRS", "minecraft:deepslate_brick_stairs[facing=north,half=bottom,shape=outer_left,waterlogged=false]"));
    }
}
