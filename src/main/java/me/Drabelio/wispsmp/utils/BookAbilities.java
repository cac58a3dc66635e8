/*
 * Carries out the book abilities. It spawns owner-tagged mobs at the player, toggles unbreakable
 * netherite tools, drains health from nearby creatures, applies a random potion effect, runs a
 * two-step gateway that costs XP levels, and clears a sphere of blocks while hurting nearby
 * players. Toggle and gateway state lives in the player's persistent data container under keys
 * from BookManager, so it outlasts each call. The only in-memory state is the map of gateway
 * particle task ids. A gateway must be set before it can be used: setting it starts a repeating
 * particle task, and teleporting clears the data and cancels that task.
 */
package me.Drabelio.wispsmp.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.BookManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PiglinBrute;
import org.bukkit.entity.Player;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Wither;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class BookAbilities {
    
    private final WispSMP plugin;
    private final BookManager bookManager;
    private final Random random;
    /**
     * Maps a player's UUID to the scheduler task id of that player's gateway particle ring. A new
     * ring replaces the old one, so each player has at most one entry. Entries are removed when
     * the task stops itself or when stopGatewayAnimation runs. The map is kept only in memory,
     * unlike the gateway location, which is stored on the player.
     */
    private final HashMap<UUID, Integer> gatewayAnimationTasks;
    /**
     * All six summon methods write the summoner's UUID as a string under this key, namespaced to
     * the plugin with the path mob_owner.
     */
    private final NamespacedKey ownerKey;
    
    public BookAbilities(WispSMP plugin) {
        this.plugin = plugin;
        // Fetched once here, so plugin.getBookManager() must already return the manager when this
        // object is built.
        this.bookManager = plugin.getBookManager();
        this.random = new Random();
        this.gatewayAnimationTasks = new HashMap<>();
        this.ownerKey = new NamespacedKey(plugin, "mob_owner");
    }
    
    /**
     * Helper method to get the max health attribute (works with different Bukkit API versions)
     */
    private Attribute getMaxHealthAttribute() {
        // Reads the static enum constant by reflection, which is why get takes null. This lets the
        // same code run whether the constant is named MAX_HEALTH or GENERIC_MAX_HEALTH. If neither
        // exists it throws, and in useSiphon that happens after the nearby entities have already
        // been damaged.
        try {
            // Try new API name first
            return (Attribute) Attribute.class.getField("MAX_HEALTH").get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            try {
                // Fall back to old API name
                return (Attribute) Attribute.class.getField("GENERIC_MAX_HEALTH").get(null);
            } catch (NoSuchFieldException | IllegalAccessException ex) {
                throw new RuntimeException("Could not find max health attribute", ex);
            }
        }
    }
    
    /**
     * Each summon method follows the same pattern: spawn at the player's exact location, tag the
     * mob with the owner key, then play the soul sand sound there. The cast holds because
     * spawnEntity returns an entity of the requested type.
     */
    public void summonWarden(Player player) {
        Location loc = player.getLocation();
        Warden warden = (Warden) loc.getWorld().spawnEntity(loc, EntityType.WARDEN);
        
        // Mark as summoned by player
        warden.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        
        loc.getWorld().playSound(loc, Sound.BLOCK_SOUL_SAND_BREAK, 1f, 1f);
    }
    
    public void summonWither(Player player) {
        Location loc = player.getLocation();
        Wither wither = (Wither) loc.getWorld().spawnEntity(loc, EntityType.WITHER);
        
        // Mark as summoned by player
        wither.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        
        loc.getWorld().playSound(loc, Sound.BLOCK_SOUL_SAND_BREAK, 1f, 1f);
    }
    
    public void summonEnderman(Player player) {
        Location loc = player.getLocation();
        Enderman enderman = (Enderman) loc.getWorld().spawnEntity(loc, EntityType.ENDERMAN);
        
        // Mark as summoned by player
        enderman.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        
        loc.getWorld().playSound(loc, Sound.BLOCK_SOUL_SAND_BREAK, 1f, 1f);
    }
    
    public void summonCreeper(Player player) {
        Location loc = player.getLocation();
        Creeper creeper = (Creeper) loc.getWorld().spawnEntity(loc, EntityType.CREEPER);
        
        // Mark as summoned by player
        creeper.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        
        loc.getWorld().playSound(loc, Sound.BLOCK_SOUL_SAND_BREAK, 1f, 1f);
    }
    
    public void summonPiglinBrute(Player player) {
        Location loc = player.getLocation();
        // Besides the shared summon pattern, this one turns off zombification, which would
        // otherwise turn the brute into a zombified piglin outside the Nether.
        PiglinBrute brute = (PiglinBrute) loc.getWorld().spawnEntity(loc, EntityType.PIGLIN_BRUTE);
        
        // Mark as summoned by player
        brute.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        
        // Keep the brute from zombifying
        brute.setImmuneToZombification(true);
        
        loc.getWorld().playSound(loc, Sound.BLOCK_SOUL_SAND_BREAK, 1f, 1f);
    }
    
    public void summonElderGuardian(Player player) {
        Location loc = player.getLocation();
        ElderGuardian guardian = (ElderGuardian) loc.getWorld().spawnEntity(loc, EntityType.ELDER_GUARDIAN);
        
        // Mark as summoned by player
        guardian.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());
        
        loc.getWorld().playSound(loc, Sound.BLOCK_SOUL_SAND_BREAK, 1f, 1f);
    }
    
    /**
     * The flag on the player, not what is in the inventory, decides which way the toggle goes.
     * Turning it off clears the flag and then deletes the first tagged item it finds. Turning it
     * on sets the flag and gives a new tagged pickaxe. If no tagged item is found, the flag is
     * still cleared.
     */
    public void toggleFractured(Player player) {
        // getOrDefault with false treats a player who has never used the ability as not holding
        // the tool.
        boolean hasTool = player.getPersistentDataContainer().getOrDefault(bookManager.getToolFracturedKey(), PersistentDataType.BOOLEAN, false);
        
        if (hasTool) {
            // Remove tool
            player.getPersistentDataContainer().set(bookManager.getToolFracturedKey(), PersistentDataType.BOOLEAN, false);
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null && item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    // Only checks that the key is present on the item, whatever its stored value.
                    if (meta.getPersistentDataContainer().has(bookManager.getToolFracturedKey(), PersistentDataType.BOOLEAN)) {
                        // Inventory.remove(ItemStack) removes every stack equal to this item, and
                        // the return stops the scan after the first match.
                        player.getInventory().remove(item);
                        return;
                    }
                }
            }
        } else {
            // Give tool
            player.getPersistentDataContainer().set(bookManager.getToolFracturedKey(), PersistentDataType.BOOLEAN, true);
            ItemStack pickaxe = new ItemStack(Material.NETHERITE_PICKAXE);
            ItemMeta meta = pickaxe.getItemMeta();
            meta.setDisplayName(ChatColor.RED + "Fractured");
            // The true argument lets the enchantment level ignore the usual level limit.
            meta.addEnchant(Enchantment.EFFICIENCY, 5, true);
            meta.setUnbreakable(true);
            // The same key goes on the item so the removal branch can find it later.
            meta.getPersistentDataContainer().set(bookManager.getToolFracturedKey(), PersistentDataType.BOOLEAN, true);
            pickaxe.setItemMeta(meta);
            player.getInventory().addItem(pickaxe);
        }
    }
    
    /**
     * Same toggle as toggleFractured, using the lumber key and a green-named netherite axe.
     */
    public void toggleLumber(Player player) {
        boolean hasTool = player.getPersistentDataContainer().getOrDefault(bookManager.getToolLumberKey(), PersistentDataType.BOOLEAN, false);
        
        if (hasTool) {
            player.getPersistentDataContainer().set(bookManager.getToolLumberKey(), PersistentDataType.BOOLEAN, false);
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null && item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta.getPersistentDataContainer().has(bookManager.getToolLumberKey(), PersistentDataType.BOOLEAN)) {
                        player.getInventory().remove(item);
                        return;
                    }
                }
            }
        } else {
            player.getPersistentDataContainer().set(bookManager.getToolLumberKey(), PersistentDataType.BOOLEAN, true);
            ItemStack axe = new ItemStack(Material.NETHERITE_AXE);
            ItemMeta meta = axe.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "Lumber");
            meta.addEnchant(Enchantment.EFFICIENCY, 5, true);
            meta.setUnbreakable(true);
            meta.getPersistentDataContainer().set(bookManager.getToolLumberKey(), PersistentDataType.BOOLEAN, true);
            axe.setItemMeta(meta);
            player.getInventory().addItem(axe);
        }
    }
    
    /**
     * Same toggle as toggleFractured, using the burrow key and a gold-named netherite shovel.
     */
    public void toggleBurrow(Player player) {
        boolean hasTool = player.getPersistentDataContainer().getOrDefault(bookManager.getToolBurrowKey(), PersistentDataType.BOOLEAN, false);
        
        if (hasTool) {
            player.getPersistentDataContainer().set(bookManager.getToolBurrowKey(), PersistentDataType.BOOLEAN, false);
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null && item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta.getPersistentDataContainer().has(bookManager.getToolBurrowKey(), PersistentDataType.BOOLEAN)) {
                        player.getInventory().remove(item);
                        return;
                    }
                }
            }
        } else {
            player.getPersistentDataContainer().set(bookManager.getToolBurrowKey(), PersistentDataType.BOOLEAN, true);
            ItemStack shovel = new ItemStack(Material.NETHERITE_SHOVEL);
            ItemMeta meta = shovel.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "Burrow");
            meta.addEnchant(Enchantment.EFFICIENCY, 5, true);
            meta.setUnbreakable(true);
            meta.getPersistentDataContainer().set(bookManager.getToolBurrowKey(), PersistentDataType.BOOLEAN, true);
            shovel.setItemMeta(meta);
            player.getInventory().addItem(shovel);
        }
    }
    
    public void useSiphon(Player player) {
        double radius = 10.0;
        Location center = player.getLocation();
        
        List<LivingEntity> nearbyEntities = new ArrayList<>();
        // getNearbyEntities searches a box that reaches 10 blocks each way, making a 20-block cube
        // rather than a sphere. Every living entity in it except the caster is collected, players
        // included.
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            if (entity instanceof LivingEntity living && !entity.equals(player)) {
                nearbyEntities.add(living);
            }
        }
        
        // With no targets the method ends before the sound, so nothing audible happens.
        if (nearbyEntities.isEmpty()) {
            return;
        }
        
        // Each target is dealt damage equal to its current health, and that health is added to the
        // total before armor or effects reduce the damage. Example: targets at 20 and 8 give 28,
        // and a caster at 6 of 20 max health is healed to min(34, 20) = 20.
        double totalHealth = 0;
        for (LivingEntity entity : nearbyEntities) {
            double currentHealth = entity.getHealth();
            totalHealth += currentHealth;
            entity.damage(currentHealth);
        }
        
        double playerMaxHealth = player.getAttribute(getMaxHealthAttribute()).getValue();
        double newHealth = Math.min(player.getHealth() + totalHealth, playerMaxHealth);
        player.setHealth(newHealth);
        
        center.getWorld().playSound(center, Sound.ENTITY_WITHER_AMBIENT, 1f, 1f);
    }
    
    public void useRandomizer(Player player) {
        // The array holds 32 effect types.
        PotionEffectType[] effects = {
            PotionEffectType.SPEED,
            PotionEffectType.SLOWNESS,
            PotionEffectType.HASTE,
            PotionEffectType.MINING_FATIGUE,
            PotionEffectType.STRENGTH,
            PotionEffectType.INSTANT_HEALTH,
            PotionEffectType.INSTANT_DAMAGE,
            PotionEffectType.JUMP_BOOST,
            PotionEffectType.NAUSEA,
            PotionEffectType.REGENERATION,
            PotionEffectType.RESISTANCE,
            PotionEffectType.FIRE_RESISTANCE,
            PotionEffectType.WATER_BREATHING,
            PotionEffectType.INVISIBILITY,
            PotionEffectType.BLINDNESS,
            PotionEffectType.NIGHT_VISION,
            PotionEffectType.HUNGER,
            PotionEffectType.WEAKNESS,
            PotionEffectType.POISON,
            PotionEffectType.WITHER,
            PotionEffectType.HEALTH_BOOST,
            PotionEffectType.ABSORPTION,
            PotionEffectType.SATURATION,
            PotionEffectType.GLOWING,
            PotionEffectType.LEVITATION,
            PotionEffectType.LUCK,
            PotionEffectType.UNLUCK,
            PotionEffectType.SLOW_FALLING,
            PotionEffectType.DOLPHINS_GRACE,
            PotionEffectType.BAD_OMEN,
            PotionEffectType.HERO_OF_THE_VILLAGE,
            PotionEffectType.DARKNESS
        };
        
        // nextInt(32) returns 0 to 31, so each effect is equally likely.
        PotionEffectType randomEffect = effects[random.nextInt(effects.length)];
        // The effect lasts 400 ticks, which is 20 seconds at 20 ticks per second, at amplifier 2
        // (level III). The particles are hidden. Instant health and instant damage apply once,
        // whatever the duration.
        player.addPotionEffect(new PotionEffect(randomEffect, 400, 2, false, false));
    }
    
    /**
     * The first call stores the player's location and the second teleports there and clears it.
     * Both costs are read from config on every call, default to 250, and are compared against
     * experience levels, not points.
     */
    public void useGateway(Player player) {
        boolean hasGateway = player.getPersistentDataContainer().getOrDefault(bookManager.getGatewaySetKey(), PersistentDataType.BOOLEAN, false);
        int gatewayCost = plugin.getConfig().getInt("book-of-knowledge.costs.gateway-set", 250);
        int teleportCost = plugin.getConfig().getInt("book-of-knowledge.costs.gateway-teleport", 250);
        
        if (!hasGateway) {
            // Set teleport point
            // Check if player has enough XP before doing anything
            if (player.getLevel() < gatewayCost) {
                // Returns without storing anything, so the next call tries to set the gateway
                // again.
                return;
            }
            
            Location loc = player.getLocation();
            // Only the world name and x, y and z are stored. The teleport target is built without
            // yaw or pitch, so the player arrives facing yaw 0 and pitch 0.
            player.getPersistentDataContainer().set(bookManager.getGatewayWorldKey(), PersistentDataType.STRING, loc.getWorld().getName());
            player.getPersistentDataContainer().set(bookManager.getGatewayXKey(), PersistentDataType.DOUBLE, loc.getX());
            player.getPersistentDataContainer().set(bookManager.getGatewayYKey(), PersistentDataType.DOUBLE, loc.getY());
            player.getPersistentDataContainer().set(bookManager.getGatewayZKey(), PersistentDataType.DOUBLE, loc.getZ());
            // The set flag is written after the coordinates, so it is never true without a stored
            // location.
            player.getPersistentDataContainer().set(bookManager.getGatewaySetKey(), PersistentDataType.BOOLEAN, true);
            
            // Remove XP and track it
            player.setLevel(player.getLevel() - gatewayCost);
            // The spend is recorded before the tier check so the check sees the new total.
            bookManager.addXPSpent(player, gatewayCost);
            bookManager.checkAndUpgradeTier(player);
            
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_EYE_LAUNCH, 1f, 1f);
            
            // Start persistent particle animation
            startPersistentGatewayAnimation(player, loc);
        } else {
            // Teleport
            // Check if player has enough XP before teleporting
            if (player.getLevel() < teleportCost) {
                return;
            }
            
            // Each value is read back with the same type it was written with.
            String worldName = player.getPersistentDataContainer().get(bookManager.getGatewayWorldKey(), PersistentDataType.STRING);
            double x = player.getPersistentDataContainer().get(bookManager.getGatewayXKey(), PersistentDataType.DOUBLE);
            double y = player.getPersistentDataContainer().get(bookManager.getGatewayYKey(), PersistentDataType.DOUBLE);
            double z = player.getPersistentDataContainer().get(bookManager.getGatewayZKey(), PersistentDataType.DOUBLE);
            
            World world = Bukkit.getWorld(worldName);
            // Returns before any XP is taken and leaves the gateway data in place, so the player
            // can try again if the world becomes available.
            if (world == null) {
                return;
            }
            
            Location targetLoc = new Location(world, x, y, z);
            
            // Remove XP before teleporting
            player.setLevel(player.getLevel() - teleportCost);
            bookManager.addXPSpent(player, teleportCost);
            bookManager.checkAndUpgradeTier(player);
            
            // Stop animation
            stopGatewayAnimation(player);
            
            // Clear the gateway data
            player.getPersistentDataContainer().remove(bookManager.getGatewayWorldKey());
            player.getPersistentDataContainer().remove(bookManager.getGatewayXKey());
            player.getPersistentDataContainer().remove(bookManager.getGatewayYKey());
            player.getPersistentDataContainer().remove(bookManager.getGatewayZKey());
            player.getPersistentDataContainer().remove(bookManager.getGatewaySetKey());
            
            // Teleport after removing XP
            player.teleport(targetLoc);
        }
    }
    
    private void startPersistentGatewayAnimation(Player player, Location center) {
        // Cancel existing animation if any
        if (gatewayAnimationTasks.containsKey(player.getUniqueId())) {
            int oldTaskId = gatewayAnimationTasks.get(player.getUniqueId());
            Bukkit.getScheduler().cancelTask(oldTaskId);
        }
        
        // Start new animation task
        BukkitTask task = new BukkitRunnable() {
            // This is a field of the runnable, so the angle carries over from one tick to the
            // next.
            double angle = 0.0;
            
            @Override
            public void run() {
                // Both exit paths remove the map entry before cancelling, so stopGatewayAnimation
                // later finds nothing to cancel.
                if (!player.isOnline()) {
                    gatewayAnimationTasks.remove(player.getUniqueId());
                    cancel();
                    return;
                }
                
                // Check if player still has a gateway
                boolean hasGateway = player.getPersistentDataContainer().getOrDefault(bookManager.getGatewaySetKey(), PersistentDataType.BOOLEAN, false);
                if (!hasGateway) {
                    gatewayAnimationTasks.remove(player.getUniqueId());
                    cancel();
                    return;
                }
                
                // Create a circular particle ring around the gateway position (less than 1 block)
                double radius = 0.7;
                // The ring has a radius of 0.7 blocks. At tick 0 the offset is (0.7, 0); at tick 4
                // the angle is π/2 and the offset is (0, 0.7). A full circle takes 16 ticks.
                double x = Math.cos(angle) * radius;
                double z = Math.sin(angle) * radius;
                
                // Spawn particle at the circle edge
                Location particleLoc = center.clone().add(x, 0.5, z);
                // Purple dust color (RGB: 98, 59, 225)
                center.getWorld().spawnParticle(Particle.DUST, particleLoc, 1, 0, 0, 0, new Particle.DustOptions(Color.fromRGB(98, 59, 225), 1.0f));
                
                // Also add a small particle at the center (less than 1 block height)
                center.getWorld().spawnParticle(Particle.DUST, center.clone().add(0, 0.5, 0), 1, 0, 0, 0, new Particle.DustOptions(Color.fromRGB(98, 59, 225), 1.0f));
                
                // Increment angle for next iteration
                angle += Math.PI / 8; // 22.5 degrees per tick
            }
        }.runTaskTimer(plugin, 0L, 1L);
        
        // Store the task ID so we can cancel it later
        gatewayAnimationTasks.put(player.getUniqueId(), task.getTaskId());
    }
    
    public void useKynaraRupture(Player player) {
        Location center = player.getLocation();
        // The same radius sets the block sphere and the half-size of the entity search box.
        int radius = 10;
        
        // Destroy blocks in sphere
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // The loops cover 21 × 21 × 21 = 9261 offsets and keep those within the
                    // radius. For example, (6, 8, 0) is exactly 10 and is cleared, while (8, 8, 0)
                    // is about 11.31 and is skipped.
                    if (Math.sqrt(x * x + y * y + z * z) <= radius) {
                        // Offsets are measured from the block the player's feet are in.
                        Block block = center.getBlock().getRelative(x, y, z);
                        // setType replaces the blocks directly, so nothing drops. Bedrock is left
                        // standing.
                        if (block.getType() != Material.AIR && block.getType() != Material.BEDROCK) {
                            block.setType(Material.AIR);
                        }
                    }
                }
            }
        }
        
        center.getWorld().playSound(center, Sound.ENTITY_GENERIC_EXPLODE, 2f, 1f);
        
        // Damage entities
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            // Only other players are affected. Mobs inside the area take no damage.
            if (entity instanceof Player target && !target.equals(player)) {
                // Remove totems
                ItemStack mainHand = target.getInventory().getItemInMainHand();
                ItemStack offHand = target.getInventory().getItemInOffHand();
                
                // One totem is taken from each hand before the damage is applied, so a totem held
                // in that hand is gone by the time the hit lands.
                boolean mainTotem = mainHand != null && mainHand.getType() == Material.TOTEM_OF_UNDYING;
                boolean offTotem = offHand != null && offHand.getType() == Material.TOTEM_OF_UNDYING;
                
                if (mainTotem) {
                    mainHand.setAmount(mainHand.getAmount() - 1);
                }
                if (offTotem) {
                    offHand.setAmount(offHand.getAmount() - 1);
                }
                
                // Damage player
                target.damage(1000);
                
                // Damage armor
                for (ItemStack armor : target.getInventory().getArmorContents()) {
                    if (armor != null && armor.getType() != Material.AIR) {
                        ItemMeta meta = armor.getItemMeta();
                        if (meta instanceof Damageable damageable) {
                            // Adds 100 to the damage value of each worn piece. Damage on an item
                            // counts up from zero toward its maximum durability.
                            damageable.setDamage(damageable.getDamage() + 100);
                            armor.setItemMeta(meta);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Does nothing when the player has no entry. It only stops the particles and leaves the stored
     * gateway and its flag untouched.
     */
    public void stopGatewayAnimation(Player player) {
        if (gatewayAnimationTasks.containsKey(player.getUniqueId())) {
            int taskId = gatewayAnimationTasks.get(player.getUniqueId());
            Bukkit.getScheduler().cancelTask(taskId);
            gatewayAnimationTasks.remove(player.getUniqueId());
        }
    }
}
