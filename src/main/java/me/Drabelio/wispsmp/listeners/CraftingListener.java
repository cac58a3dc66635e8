/*
 * Runs a custom crafting system for Eyes of Revival. These are ender eyes with custom model data
 * 20 that carry a revive count and may also carry a dead player's name and UUID. onPrepareCraft
 * scans the grid and sorts its items into such eyes and at most one tagged armor or weapon piece.
 * It then fills the result slot for one of three layouts. onCraft only sends a chat message once a
 * tagged result is taken. All tags live in each item's persistent data container under keys
 * namespaced to the plugin, and the two builders write the same keys that the scan reads back.
 */
package me.Drabelio.wispsmp.listeners;

import java.util.ArrayList;
import java.util.List;

import me.Drabelio.wispsmp.WispSMP;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CraftingListener implements Listener {
    
    private final WispSMP plugin;
    /**
     * The name and UUID keys are read from player items and written to bound eyes. The count key
     * is read from eyes already in the grid and written to every eye this class builds.
     */
    private final NamespacedKey playerNameKey;
    private final NamespacedKey playerUUIDKey;
    private final NamespacedKey reviveCountKey;
    
    public CraftingListener(WispSMP plugin) {
        this.plugin = plugin;
        this.playerNameKey = new NamespacedKey(plugin, "dead_player_name");
        this.playerUUIDKey = new NamespacedKey(plugin, "dead_player_uuid");
        this.reviveCountKey = new NamespacedKey(plugin, "revive_count");
    }
    
    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        CraftingInventory inv = event.getInventory();
        // Empty grid slots come back as null or AIR and are skipped by the first check in the
        // loop.
        ItemStack[] matrix = inv.getMatrix();
        
        // Track what's in the crafting grid
        List<ItemStack> eyesOfRevival = new ArrayList<>();
        // Holds the single tagged player item. Finding a second one ends the handler without
        // setting a result.
        ItemStack playerItem = null;
        
        // Scan crafting grid
        for (ItemStack item : matrix) {
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            
            // Eye of Revival check (Ender Eye with custom model data 20)
            if (item.getType() == Material.ENDER_EYE) {
                ItemMeta meta = item.getItemMeta();
                // An ender eye without model data 20 falls through to isValidPlayerItem, which
                // rejects it, so the handler returns and leaves the result untouched.
                if (meta != null && meta.hasCustomModelData() && meta.getCustomModelData() == 20) {
                    eyesOfRevival.add(item);
                    continue;
                }
            }
            
            // Player item check
            if (isValidPlayerItem(item)) {
                ItemMeta meta = item.getItemMeta();
                // An armor or weapon piece without the dead-player name tag is neither kept nor
                // rejected; it is just skipped. For example, two eyes plus an untagged sword still
                // match case 1.
                if (meta != null && meta.getPersistentDataContainer().has(playerNameKey, PersistentDataType.STRING)) {
                    if (playerItem != null) {
                        // Two player items - not craftable
                        return;
                    }
                    playerItem = item;
                }
            } else {
                // Any other item makes the grid none of the three layouts.
                return;
            }
        }
        
        // Handle recipe cases
        if (eyesOfRevival.size() > 1 && playerItem == null) {
            // Case 1: 2+ Eyes of Revival with no player item - combine eyes
            int totalRevives = 0;
            // Each eye adds its stored count, or 1 if it has none. An eye storing 2 plus a plain
            // eye gives 3. A stack in one slot counts only once.
            for (ItemStack eye : eyesOfRevival) {
                ItemMeta meta = eye.getItemMeta();
                if (meta != null) {
                    totalRevives += meta.getPersistentDataContainer().getOrDefault(reviveCountKey, PersistentDataType.INTEGER, 1);
                }
            }
            
            // The combined eye keeps no name or UUID, so combining bound eyes drops their binding.
            inv.setResult(createCombinedEyeOfRevival(totalRevives));
            
        } else if (eyesOfRevival.size() == 1 && playerItem != null) {
            // Case 2: 1 Eye of Revival + 1 Player item - bind eye with +1 revive count
            ItemStack eyeOfRevival = eyesOfRevival.get(0);
            ItemMeta eyeMeta = eyeOfRevival.getItemMeta();
            // A missing count is read as 1, so a plain eye plus a player item yields a count of 2.
            // An eye already bound to someone else takes the new player's name and UUID.
            int currentCount = eyeMeta.getPersistentDataContainer().getOrDefault(reviveCountKey, PersistentDataType.INTEGER, 1);
            
            ItemMeta playerItemMeta = playerItem.getItemMeta();
            String playerName = playerItemMeta.getPersistentDataContainer().get(playerNameKey, PersistentDataType.STRING);
            String playerUUID = playerItemMeta.getPersistentDataContainer().get(playerUUIDKey, PersistentDataType.STRING);
            
            inv.setResult(createBoundEyeOfRevival(playerName, playerUUID, currentCount + 1));
            
        } else if (eyesOfRevival.isEmpty() && playerItem != null) {
            // Case 3: 0 Eyes of Revival + 1 Player item - create bound eye with 1 revive
            ItemMeta playerItemMeta = playerItem.getItemMeta();
            String playerName = playerItemMeta.getPersistentDataContainer().get(playerNameKey, PersistentDataType.STRING);
            String playerUUID = playerItemMeta.getPersistentDataContainer().get(playerUUIDKey, PersistentDataType.STRING);
            
            // A tagged player item alone in the grid becomes a bound eye with count 1.
            inv.setResult(createBoundEyeOfRevival(playerName, playerUUID, 1));
        }
        // All other cases result in no crafted item (default behavior)
    }
    
    @EventHandler
    public void onCraft(CraftItemEvent event) {
        ItemStack result = event.getCurrentItem();
        // getCurrentItem is the item in the result slot. Vanilla ender eyes pass this test but
        // have no count tag, so they get no message.
        if (result == null || result.getType() != Material.ENDER_EYE) {
            return;
        }
        
        ItemMeta meta = result.getItemMeta();
        if (meta == null) {
            return;
        }
        
        if (meta.getPersistentDataContainer().has(reviveCountKey, PersistentDataType.INTEGER)) {
            int count = meta.getPersistentDataContainer().get(reviveCountKey, PersistentDataType.INTEGER);
            // A count of 1 gets the short message; any other count is named in the text.
            if (count == 1) {
                event.getWhoClicked().sendMessage(ChatColor.LIGHT_PURPLE + "You have crafted an Eye of Revival!");
            } else {
                event.getWhoClicked().sendMessage(ChatColor.LIGHT_PURPLE + "You have crafted an Eye of Revival that will revive " + count + " players!");
            }
        }
    }
    
    /**
     * Decides by material name suffix. Any helmet, chestplate, leggings, boots, sword or axe
     * matches, but not a pickaxe, whose name ends in PICKAXE rather than _AXE. Trident, bow and
     * crossbow also match. Everything else, and null, returns false.
     */
    public boolean isValidPlayerItem(ItemStack item) {
        if (item == null) return false;
        
        Material type = item.getType();
        
        // Check for armor pieces
        if (type.name().endsWith("_HELMET") || type.name().endsWith("_CHESTPLATE") || 
            type.name().endsWith("_LEGGINGS") || type.name().endsWith("_BOOTS")) {
            return true;
        }
        
        // Check for weapons
        if (type.name().endsWith("_SWORD") || type.name().endsWith("_AXE") || 
            type == Material.TRIDENT || type == Material.BOW || type == Material.CROSSBOW) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Builds a new ender eye bound to a dead player. It sets model data 20 so that onPrepareCraft
     * treats the eye as an Eye of Revival if it goes back into a grid, and stores all three tags.
     */
    private ItemStack createBoundEyeOfRevival(String playerName, String playerUUID, int reviveCount) {
        ItemStack boundEye = new ItemStack(Material.ENDER_EYE);
        ItemMeta meta = boundEye.getItemMeta();
        
        if (meta != null) {
            // Show (xN) only for counts of 2; the stored count is kept either way
            if (reviveCount >= 3 || reviveCount == 1) {
                meta.setDisplayName(ChatColor.YELLOW + "Eye of Revival");
            } else {
                meta.setDisplayName(ChatColor.YELLOW + "Eye of Revival " + ChatColor.GRAY + "(x" + reviveCount + ")");
            }
            
            List<String> lore = new ArrayList<>();
            // Counts of 3 or more leave the lore list empty, so setLore is skipped and the item
            // shows no lore at all.
            if (reviveCount < 3) {
                lore.add("");
                if (reviveCount == 1) {
                    lore.add(ChatColor.DARK_PURPLE + "Right-click to revive a player");
                } else {
                    lore.add(ChatColor.DARK_PURPLE + "Right-click to revive " + reviveCount + " players");
                }
            }
            
            if (!lore.isEmpty()) {
                meta.setLore(lore);
            }
            meta.setCustomModelData(20);
            
            // Store the data
            PersistentDataContainer pdc = meta.getPersistentDataContainer();
            pdc.set(playerNameKey, PersistentDataType.STRING, playerName);
            pdc.set(playerUUIDKey, PersistentDataType.STRING, playerUUID);
            pdc.set(reviveCountKey, PersistentDataType.INTEGER, reviveCount);
            
            boundEye.setItemMeta(meta);
        }
        
        return boundEye;
    }
    
    /**
     * Builds an unbound ender eye that stores only the summed count. Like the bound eye, it gets
     * model data 20 so it can be combined again later.
     */
    private ItemStack createCombinedEyeOfRevival(int reviveCount) {
        ItemStack combinedEye = new ItemStack(Material.ENDER_EYE);
        ItemMeta meta = combinedEye.getItemMeta();
        
        if (meta != null) {
            // Show (xN) only for counts below 3; the stored count is kept either way
            if (reviveCount >= 3) {
                meta.setDisplayName(ChatColor.YELLOW + "Eye of Revival");
            } else {
                meta.setDisplayName(ChatColor.YELLOW + "Eye of Revival " + ChatColor.GRAY + "(x" + reviveCount + ")");
            }
            
            // Only show lore if reviveCount is less than 3
            List<String> lore = new ArrayList<>();
            if (reviveCount < 3) {
                lore.add("");
                lore.add(ChatColor.DARK_PURPLE + "Right-click to revive " + reviveCount + " players");
            }
            
            if (!lore.isEmpty()) {
                meta.setLore(lore);
            }
            meta.setCustomModelData(20);
            
            // Store only the revive count for combined eyes
            PersistentDataContainer pdc = meta.getPersistentDataContainer();
            pdc.set(reviveCountKey, PersistentDataType.INTEGER, reviveCount);
            
            combinedEye.setItemMeta(meta);
        }
        
        return combinedEye;
    }
    
    /**
     * Lets other code use the same keys to tag or read the player items this listener looks for.
     */
    public NamespacedKey getPlayerNameKey() {
        return playerNameKey;
    }
    
    public NamespacedKey getPlayerUUIDKey() {
        return playerUUIDKey;
    }
}
