/*
 * Guards pedestal blocks and runs the Eye of Revival cycle. Break and explosion handlers keep
 * pedestal blocks intact. Right-clicking a pedestal beacon marks it used, then runs three effect
 * timers: a 60-tick ring, then a 40-tick beam alongside a 20-tick burst, then lightning and a
 * dropped glowing ender eye tagged with custom model data 20. Right-clicking with such an eye
 * throws an ender signal, damages the thrower, and revives a named or random eliminated player.
 * Revival either returns an online spectator to survival or unbans a banned player and saves a
 * revival point in the plugin config.
 */
package me.Drabelio.wispsmp.listeners;

import java.util.ArrayList;
import java.util.List;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.BanManager;
import me.Drabelio.wispsmp.managers.ConfigManager;
import me.Drabelio.wispsmp.managers.LivesManager;
import me.Drabelio.wispsmp.managers.PedestalManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PedestalProtectionListener implements Listener {

    /**
     * The plugin supplies the scheduler owner, the config and the NamespacedKey namespace used by
     * every task and key below.
     */
    private final WispSMP plugin;
    private final PedestalManager pedestalManager;
    private final BanManager banManager;
    private final LivesManager livesManager;
    private final ConfigManager configManager;

    /**
     * The managers are fetched once here, so the plugin must have created all four before it
     * builds this listener.
     */
    public PedestalProtectionListener(WispSMP plugin) {
        this.plugin = plugin;
        this.pedestalManager = plugin.getPedestalManager();
        this.banManager = plugin.getBanManager();
        this.livesManager = plugin.getLivesManager();
        this.configManager = plugin.getConfigManager();
    }

    /**
     * HIGHEST priority runs this after lower-priority listeners, and ignoreCancelled skips breaks
     * that something else already stopped.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (pedestalManager.isProtected(event.getBlock().getLocation())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "You cannot break the pedestal!");
        }
    }

    /**
     * Removing protected blocks from the list lets the rest of the explosion go ahead while the
     * pedestal stays whole.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockExplode(BlockExplodeEvent event) {
        event.blockList().removeIf(block -> pedestalManager.isProtected(block.getLocation()));
    }

    /**
     * Entity explosions include the TNT that createExplosion spawns during a revival, so a revival
     * next to a pedestal cannot destroy it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplode(EntityExplodeEvent event) {
        event.blockList().removeIf(block -> pedestalManager.isProtected(block.getLocation()));
    }

    /**
     * Only right-clicks on a beacon that the pedestal manager maps to a lightning location start
     * the effect; any other beacon behaves normally.
     */
    @EventHandler
    public void onBeaconClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Block clickedBlock = event.getClickedBlock();
        if (clickedBlock == null || clickedBlock.getType() != Material.BEACON) return;

        // A null result means the beacon is not part of a pedestal, so the event is left
        // untouched.
        Location glassLoc = pedestalManager.getLightningLocation(clickedBlock.getLocation());
        if (glassLoc == null) return;

        // Check if pedestal has already been used
        if (pedestalManager.isPedestalUsed(clickedBlock.getLocation())) {
            // Cancelling the interaction also keeps the beacon's own screen from opening on a used
            // pedestal.
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "This pedestal has already been used!");
            return;
        }

        // Cancelled before the pedestal is marked, so the beacon screen never opens on the click
        // that starts the effect.
        event.setCancelled(true);

        // Mark the pedestal as used immediately
        pedestalManager.markPedestalAsUsed(clickedBlock.getLocation());

        // The pedestal is already marked used, so a second click during the roughly five seconds
        // of animation gets the "already used" message instead of starting a second cycle.
        Player player = event.getPlayer();

        // Circular particle effect before lightning strikes
        new BukkitRunnable() {
            // The angle advances by π/30 per tick, so 60 ticks cover exactly 2π: one full turn of
            // the ring before the beam starts.
            double angle = 0;
            int ticks = 0;
            final double radius = 2.0; // Radius of the circle
            // The check runs before drawing, so frames are drawn for ticks 0 to 59 and the beam
            // starts on the 61st run.
            final int circleDuration = 60; // Duration of the circular effect in ticks

            @Override
            public void run() {
                // Called from inside the timer, so the beam, burst and lightning always follow the
                // ring and never overlap it.
                if (ticks >= circleDuration) {
                    // After circular effect, spawn the lightning
                    spawnBeamAndLightning(glassLoc, player);
                    cancel();
                    return;
                }

                // Create multiple particles in a circle
                for (int i = 0; i < 5; i++) { // Create 5 particles at each tick
                    // Adding i·π/180 spreads the five particles over only four degrees, so they
                    // form a short arc at the ring's leading point and not a full circle.
                    double currentAngle = angle + (i * Math.PI / 180); // Spread particles out
                    double x = Math.cos(currentAngle) * radius;
                    double z = Math.sin(currentAngle) * radius;

                    Location particleLoc = glassLoc.clone().add(x, 0, z);

                    // Determine color based on tick count (alternates between yellow and orange)
                    Color color = ticks % 2 == 0 ? Color.YELLOW : Color.ORANGE;

                    // Spawn the particle
                    glassLoc.getWorld().spawnParticle(
                            Particle.DUST,
                            particleLoc,
                            1, // Amount
                            0, 0, 0, // Offset
                            new Particle.DustOptions(color, 1.5f)
                    );

                    // Add sound effect
                    glassLoc.getWorld().playSound(
                            particleLoc,
                            Sound.BLOCK_GLASS_BREAK,
                            0.3f,
                            1.2f
                    );
                }

                // Add a beacon activation sound at the center
                if (ticks % 10 == 0) {
                    // Runs on ticks 0, 10, 20, 30, 40 and 50, so the pitch steps from 1.5 up to
                    // 1.5 + 50 × 0.02 = 2.5.
                    glassLoc.getWorld().playSound(
                            glassLoc,
                            Sound.BLOCK_BEACON_AMBIENT,
                            0.5f,
                            1.5f + (ticks * 0.02f) // Slightly increase pitch
                    );
                }

                // Rotation happens after drawing, so tick 0 draws at angle 0.
                angle += Math.PI / 30; // Rotate the circle
                ticks++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    // Separate method for beam and lightning effects
    private void spawnBeamAndLightning(Location glassLoc, Player player) {
        // Add dramatic sound effects
        glassLoc.getWorld().playSound(glassLoc, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 0.8f);
        // The item-particle stack built below is only a texture for Particle.ITEM; it is never
        // given to a player.
        glassLoc.getWorld().playSound(glassLoc, Sound.BLOCK_BEACON_ACTIVATE, 2.0f, 1.0f);

        // Ender eye item used for the item particles
        ItemStack enderEye = new ItemStack(Material.ENDER_EYE);
        // Custom model data 20 is the only marker onEyeOfRevivalUse checks, so the value here, in
        // onEyeOfRevivalUse and in spawnEyeOfRevival must stay equal.
        ItemMeta meta = enderEye.getItemMeta();
        // Without item meta the particles just use the plain ender eye.
        if (meta != null) {
            // Set custom model data
            meta.setCustomModelData(20);
            enderEye.setItemMeta(meta);
        }

        // Create explosion particles
        createExplosionEffect(glassLoc, enderEye);

        // Beam animation
        new BukkitRunnable() {
            // Counts beam frames; the burst started just before runs its own 20-tick timer in
            // parallel.
            int ticks = 0;

            @Override
            public void run() {
                // After 40 beam frames, 10 effect-only lightning strikes land on the same spot;
                // strikeLightningEffect does no damage and lights no fire, so the item dropped
                // next is not burned.
                if (ticks >= 40) {
                    // Multiple lightning strikes
                    for (int i = 0; i < 10; i++) {
                        // All strikes happen in the same tick, so they play together as one flash.
                        glassLoc.getWorld().strikeLightningEffect(glassLoc);
                    }

                    spawnEyeOfRevival(glassLoc);
                    cancel();
                    return;
                }

                // Vertical spiral beam effect falling downward
                for (double y = 0; y > -4; y -= 0.5) {
                    // The y loop takes eight layers from 0 down to -3.5, and each layer twists by
                    // y × 0.1 radians, so lower layers are rotated and the beam looks like a
                    // spiral of radius 1.
                    for (double i = 0; i < Math.PI * 2; i += Math.PI / 3) {
                        double x = Math.cos(i + y * 0.1) * 1.0;
                        double z = Math.sin(i + y * 0.1) * 1.0;
                        Location beamLoc = glassLoc.clone().add(x, y, z);

                        glassLoc.getWorld().spawnParticle(
                                Particle.ITEM,
                                beamLoc,
                                1,
                                0.05, 0.05, 0.05,
                                0,
                                enderEye
                        );
                    }
                }

                // Add beam core effect going down
                glassLoc.getWorld().spawnParticle(
                        Particle.PORTAL,
                        glassLoc.clone().add(0, -2, 0),
                        30,
                        1, 2, 1,
                        0.5
                );

                ticks++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    // Create the explosion effect
    private void createExplosionEffect(Location center, ItemStack enderEye) {
        // Shares the enderEye stack with the beam, so both effects show the same item texture.
        new BukkitRunnable() {
            int tick = 0;
            final List<ParticleTrajectory> trajectories = new ArrayList<>();

            @Override
            public void run() {
                // Trajectories are created only on the first run; later runs reuse the same list
                // and move each entry in place.
                if (tick == 0) {
                    // Set up the particle trajectories on first tick
                    // Particles scattered in all directions
                    for (int i = 0; i < 50; i++) {
                        double theta = Math.random() * Math.PI * 2;
                        double phi = Math.random() * Math.PI;
                        // Speeds fall between 0.3 and 1.2 blocks per tick in a random direction,
                        // so the scattered particles spread several blocks within the 20 ticks.
                        double speed = 0.3 + Math.random() * 0.9;

                        Vector velocity = new Vector(
                                Math.sin(phi) * Math.cos(theta) * speed,
                                Math.cos(phi) * speed,
                                Math.sin(phi) * Math.sin(theta) * speed
                        );

                        trajectories.add(new ParticleTrajectory(center.clone(), velocity));
                    }

                    // Add some upward particles
                    for (int i = 0; i < 30; i++) {
                        double angle = Math.random() * Math.PI * 2;
                        double horizontalSpeed = Math.random() * 0.6;

                        // Upward launch speed is 0.8 to 2.0. Gravity of 0.05 per tick is applied
                        // before each move, so the slowest one rises 20 × 0.8 − 0.05 × (1 + … +
                        // 20) = 16 − 10.5 = 5.5 blocks over the effect.
                        Vector velocity = new Vector(
                                Math.cos(angle) * horizontalSpeed,
                                0.8 + Math.random() * 1.2,
                                Math.sin(angle) * horizontalSpeed
                        );

                        trajectories.add(new ParticleTrajectory(center.clone(), velocity));
                    }
                }

                // Update and render each particle
                for (ParticleTrajectory trajectory : trajectories) {
                    // The move happens before drawing, so even the first frame shows each particle
                    // one step away from the center.
                    trajectory.update();

                    // The trailing true is the force flag, which asks clients to show these
                    // particles at a greater range than usual.
                    center.getWorld().spawnParticle(
                            Particle.ITEM,
                            trajectory.location,
                            1,
                            0, 0, 0,
                            0,
                            enderEye,
                            true
                    );
                }

                tick++;
                // Stops after 20 frames, half as long as the beam animation.
                if (tick >= 20) {
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    // Helper class to track particle positions and velocities
    private static class ParticleTrajectory {
        /**
         * Both fields are changed in place by update, which is why each trajectory starts from its
         * own clone of the center.
         */
        Location location;
        Vector velocity;

        ParticleTrajectory(Location startLoc, Vector vel) {
            location = startLoc;
            velocity = vel;
        }

        /**
         * Gravity is subtracted before the move, so a particle's vertical speed falls by 0.05 per
         * frame from its first frame.
         */
        void update() {
            // Apply gentle gravity
            velocity.setY(velocity.getY() - 0.05);

            // Update position
            location.add(velocity);
        }
    }

    /**
     * Fires for every right-click, in the air or on a block, but acts only when the main hand
     * holds an ender eye with custom model data 20.
     */
    @EventHandler
    public void onEyeOfRevivalUse(PlayerInteractEvent event) {
        // A right-click on a pedestal beacon holding such an eye reaches both this handler and
        // onBeaconClick.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (item.getType() != Material.ENDER_EYE) return;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        // A missing model data value and any value other than 20 both leave the event alone, so
        // ordinary ender eyes still work as usual.
        if (!meta.hasCustomModelData() || meta.getCustomModelData() != 20) return;

        event.setCancelled(true);

        // The keys live in the plugin's namespace, so they only match data written under this same
        // plugin.
        NamespacedKey playerNameKey = new NamespacedKey(plugin, "dead_player_name");
        NamespacedKey playerUUIDKey = new NamespacedKey(plugin, "dead_player_uuid");
        NamespacedKey reviveCountKey = new NamespacedKey(plugin, "revive_count");

        String targetPlayerName = meta.getPersistentDataContainer().get(playerNameKey, PersistentDataType.STRING);
        String targetPlayerUUID = meta.getPersistentDataContainer().get(playerUUIDKey, PersistentDataType.STRING);
        // An eye without a stored count revives one player. For example, an eye dropped by
        // spawnEyeOfRevival has no name and no count, so it revives one random player and spawns
        // no TNT.
        int reviveCount = meta.getPersistentDataContainer().getOrDefault(reviveCountKey, PersistentDataType.INTEGER, 1);

        // A stored name limits the pre-check to that player; without one, any spectator or banned
        // player is enough. On failure the eye is not used up, because these returns come before
        // the stack is reduced.
        if (targetPlayerName != null) {
            if (!canRevivePlayer(targetPlayerName, targetPlayerUUID)) {
                player.sendMessage(ChatColor.RED + "This player cannot be revived! They either have lives remaining or are not eliminated.");
                return;
            }
        } else {
            if (!canReviveAnyPlayer()) {
                player.sendMessage(ChatColor.RED + "There are no players to revive!");
                return;
            }
        }

        // A new display stack is built for the flying signal so the held stack can be reduced
        // without changing what the signal shows.
        ItemStack enderEye = new ItemStack(Material.ENDER_EYE);
        ItemMeta eyeMeta = enderEye.getItemMeta();
        if (eyeMeta != null) {
            eyeMeta.setCustomModelData(20);
            enderEye.setItemMeta(eyeMeta);
        }

        // Takes exactly one eye from the main-hand stack, clearing the slot when it held the last
        // one.
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
        } else {
            player.getInventory().setItemInMainHand(null);
        }

        Location eyeLocation = player.getEyeLocation();

        EnderSignal signal = player.getWorld().spawn(eyeLocation, EnderSignal.class);
        signal.setItem(enderEye);

        // Pitch is zeroed so the direction is horizontal, making the target 12 blocks straight
        // ahead and 8 blocks above eye height however far up or down the player looks.
        Location horizontalLoc = player.getLocation().clone();
        horizontalLoc.setPitch(0);
        Vector direction = horizontalLoc.getDirection();

        Location targetLocation = eyeLocation.clone().add(direction.multiply(12)).add(0, 8, 0);
        signal.setTargetLocation(targetLocation);
        // Stops the signal from dropping its item, so a thrown eye cannot be picked up and used
        // again.
        signal.setDropItem(false);

        player.getWorld().playSound(eyeLocation, Sound.ENTITY_ENDER_EYE_DEATH, 1.0f, 0.8f);

        // Adding 90° to the yaw gives the player's right-hand side: facing south (yaw 0) the right
        // offset is (-1.2, 0, 0), pointing west. The offsets are fixed at throw time, so the
        // trails do not follow later turns.
        double yawRad = Math.toRadians(player.getYaw() + 90);
        double rightX = -Math.sin(yawRad) * 1.2;
        double rightZ = Math.cos(yawRad) * 1.2;
        double leftX = Math.sin(yawRad) * 1.2;
        double leftZ = -Math.cos(yawRad) * 1.2;

        // One task follows the signal and ends the throw exactly once, either when the signal
        // disappears or after 61 runs.
        new BukkitRunnable() {
            int ticks = 0;
            double angle = 0;
            Location lastLoc = signal.getLocation();

            boolean hasDealtDamage = false;
            boolean animationStarted = false;

            @Override
            public void run() {
                // If the signal dies before the time limit, the revival happens at its last known
                // location.
                if (signal.isDead() || !signal.isValid()) {
                    if (!hasDealtDamage) {
                        Location finalLoc = signal.getLocation();
                        // The thrower always takes 20 damage as the cost of the throw; the
                        // hasDealtDamage flag keeps the damage and the revival from happening
                        // twice.
                        player.damage(20.0);
                        player.getWorld().playSound(finalLoc, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.5f);
                        player.getWorld().playSound(finalLoc, Sound.ENTITY_GENERIC_EXPLODE, 0.8f, 1.2f);
                        hasDealtDamage = true;

                        explodeAndRevive(finalLoc);
                    }
                    cancel();
                    return;
                }

                // Checked as ticks > 60, so this happens at tick 61, after which the signal is
                // removed by hand.
                if (ticks > 60) {
                    if (!hasDealtDamage) {
                        Location finalLoc = signal.getLocation();
                        player.damage(20.0);
                        player.getWorld().playSound(finalLoc, Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.5f);
                        player.getWorld().playSound(finalLoc, Sound.ENTITY_GENERIC_EXPLODE, 0.8f, 1.2f);
                        hasDealtDamage = true;

                        explodeAndRevive(finalLoc);
                    }
                    signal.remove();
                    cancel();
                    return;
                }

                lastLoc = signal.getLocation();

                // Start circular animation after 40 ticks
                if (ticks > 40) {
                    // Once set the flag stays on, so ticks 41 to 60 draw the circle and ticks 0 to
                    // 40 draw the side trails.
                    animationStarted = true;
                }

                if (animationStarted) {
                    // Create circular motion around the eye
                    double radius = 1.0; // Radius of the circle
                    int particleCount = 2; // Number of particles in the circle

                    // Draw a perfect circle with particles
                    for (int i = 0; i < particleCount; i++) {
                        // Adding π puts the two particles opposite each other. With π/16 added per
                        // tick a full turn takes 32 ticks, so the 20 circle ticks draw just over
                        // half a turn.
                        double particleAngle = angle + (i * Math.PI); // Offset particles
                        double x = Math.cos(particleAngle) * radius;
                        double z = Math.sin(particleAngle) * radius;

                        Location particleLoc = lastLoc.clone().add(x, 0, z);

                        player.getWorld().spawnParticle(
                                Particle.DUST,
                                particleLoc,
                                1,
                                0, 0, 0,
                                new Particle.DustOptions(Color.fromRGB(128, 0, 128), 1.0f)
                        );
                    }
                } else {
                    // Particle trail for the first animation phase
                    Location rightTrail = lastLoc.clone().add(rightX, 0, rightZ);
                    // The trails sit 1.2 blocks to each side of the signal and give it two purple
                    // lines during the climb.
                    player.getWorld().spawnParticle(
                            Particle.DUST,
                            rightTrail,
                            3, 0.1, 0.1, 0.1,
                            new Particle.DustOptions(Color.fromRGB(128, 0, 128), 1.0f)
                    );

                    Location leftTrail = lastLoc.clone().add(leftX, 0, leftZ);
                    player.getWorld().spawnParticle(
                            Particle.DUST,
                            leftTrail,
                            3, 0.1, 0.1, 0.1,
                            new Particle.DustOptions(Color.fromRGB(128, 0, 128), 1.0f)
                    );
                }

                player.getWorld().spawnParticle(
                        Particle.PORTAL,
                        lastLoc,
                        5, 0.2, 0.2, 0.2,
                        0.02
                );

                // The angle also grows during the trail phase, so the circle starts at whatever
                // angle it has reached by tick 41.
                angle += Math.PI / 16;
                ticks++;
            }

            /**
             * One TNT per stored revive, so a count of 3 spawns three explosions where the eye
             * ended; the revive then waits two ticks, until they have gone off.
             */
            void explodeAndRevive(Location finalLoc) {
                Runnable revive = () -> {
                    if (targetPlayerName != null) {
                        reviveMultiplePlayers(finalLoc, player, targetPlayerName, targetPlayerUUID, reviveCount);
                    } else {
                        reviveRandomPlayers(finalLoc, player, reviveCount);
                    }
                };
                // Counts of 1 or 2 revive at once with no TNT. With 3 or more, the delay lets the
                // TNT go off before revived players are placed at the same spot.
                if (reviveCount >= 3) {
                    createExplosion(finalLoc, reviveCount);
                    Bukkit.getScheduler().runTaskLater(plugin, revive, 2L);
                } else {
                    revive.run();
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    // Spawn instantly detonating TNT at the location, one per count
    private void createExplosion(Location location, int tntCount) {
        // Each spawned TNT gets a zero fuse; the blocks they would destroy still pass through
        // onEntityExplode, so pedestal blocks are spared.
        for (int i = 0; i < tntCount; i++) {
            TNTPrimed tnt = location.getWorld().spawn(location, TNTPrimed.class);
            tnt.setFuseTicks(0); // Explode immediately
        }
    }

    // Check if any player can be revived (either spectator or banned)
    private boolean canReviveAnyPlayer() {
        // Check for online spectators
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            // Any online player in spectator mode counts as revivable, whatever put them there.
            if (onlinePlayer.getGameMode() == GameMode.SPECTATOR) {
                return true;
            }
        }

        // Check for banned players
        if (configManager.useBanSystem()) {
            // Banned players count only when the ban system is enabled in the config.
            if (!banManager.getBannedPlayers().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    // Check if a specific player can be revived
    private boolean canRevivePlayer(String playerName, String playerUUID) {
        // Check if player is an online spectator
        Player onlinePlayer = Bukkit.getPlayer(playerName);
        // The name lookup is used here; only a spectator counts, and an online player in any other
        // mode falls through to the ban check.
        if (onlinePlayer != null) {
            if (onlinePlayer.getGameMode() == GameMode.SPECTATOR) {
                return true;
            }
        }

        // Check if player is banned
        if (configManager.useBanSystem() && banManager.isBanned(playerName)) {
            // Being banned counts only when the ban system is enabled, matching how the ban list
            // is used later.
            return true;
        }

        return false;
    }

    // Revive a specific player by name, then random players for any remaining count
    private void reviveMultiplePlayers(Location revivalLocation, Player reviver, String targetName, String targetUUID, int count) {
        // Try to revive the spectator first
        Player target = Bukkit.getPlayer(targetName);
        // The target is checked again at landing, since their state may have changed while the eye
        // was in flight. If they are neither spectating nor banned, the whole count goes to random
        // revives.
        if (target != null && target.getGameMode() == GameMode.SPECTATOR) {
            revivePlayer(target, revivalLocation, reviver);
            Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + targetName + " has been revived by " + reviver.getName() + " using the Eye of Revival!");
            count--; // Reduce the count since we revived one player
        } else if (configManager.useBanSystem() && banManager.isBanned(targetName)) {
            // If it's banned, unban it to bring them in the game
            banManager.unbanPlayer(targetName);
            // Banned players are offline, so only the location is saved, under their name in the
            // plugin config, and no teleport happens now.
            storeRevivalLocation(targetName, revivalLocation, reviver.getLocation());
            Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + targetName + " has been unbanned by " + reviver.getName() + " and will be revived on join!");
            playRevivalParticles(revivalLocation);
            count--; // Reduce the count since we revived one player
        }

        // If we still have revives left, do random selection
        if (count > 0) {
            // No duplicates can follow: the target is already in survival or unbanned, so the
            // random pass cannot pick them again. For example, a count of 3 with a banned target
            // unbans them and then revives two random players.
            reviveRandomPlayers(revivalLocation, reviver, count);
        }
    }

    // Revive random online spectators first, then random banned players if revives remain
    private void reviveRandomPlayers(Location revivalLocation, Player reviver, int count) {
        // Spectators are used up before banned players. If there are fewer candidates than count,
        // the rest of the revives are simply unused.
        int revived = 0;
        List<Player> spectatorsOnline = new ArrayList<>();

        // Find all spectators (remaining ghosts)
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer.getGameMode() == GameMode.SPECTATOR) {
                spectatorsOnline.add(onlinePlayer);
            }
        }

        // Revive online spectators first
        while (revived < count && !spectatorsOnline.isEmpty()) {
            // Removing a random index, between 0 and size − 1, from the list ensures the same
            // player is never picked twice.
            Player randomSpectator = spectatorsOnline.remove((int) (Math.random() * spectatorsOnline.size()));
            revivePlayer(randomSpectator, revivalLocation, reviver);
            Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + randomSpectator.getName() + " has been revived by the Eye of Revival!");
            revived++;
        }

        // If all spectators are revived, check the banlist
        if (revived < count && configManager.useBanSystem()) {
            // Copying the ban list lets picks be removed from the copy while unbanPlayer changes
            // the manager's own list.
            List<String> bannedPlayers = new ArrayList<>(banManager.getBannedPlayers());

            while (revived < count && !bannedPlayers.isEmpty()) {
                // Each pick is unbanned and given the revival point and particles, the same steps
                // as a banned named target.
                String randomBannedPlayer = bannedPlayers.remove((int) (Math.random() * bannedPlayers.size()));
                // Unban the player
                banManager.unbanPlayer(randomBannedPlayer);
                storeRevivalLocation(randomBannedPlayer, revivalLocation, reviver.getLocation());
                Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + randomBannedPlayer + " has been unbanned and will be revived on join!");
                playRevivalParticles(revivalLocation);
                revived++;
            }
        }
    }

    // Revive a single player to live in the game again
    private void revivePlayer(Player player, Location revivalLocation, Player reviver) {
        // Lives are reset before the mode changes, so the player is back in survival with full
        // lives.
        livesManager.resetLives(player);
        player.setGameMode(GameMode.SURVIVAL);

        // Make the revived player face towards the reviver
        Location teleportLoc = revivalLocation.clone();

        // Calculate direction from revivalLocation to reviver's location
        Vector direction = reviver.getLocation().toVector().subtract(revivalLocation.toVector()).normalize();

        // Convert the direction vector to yaw (rotation around y-axis)
        double x = direction.getX();
        double z = direction.getZ();
        // atan2(-x, z) matches Minecraft yaw, where 0 faces +z. If the reviver stands due east
        // (+x), the yaw is -90°, so the revived player faces east toward the reviver.
        float yaw = (float) Math.toDegrees(Math.atan2(-x, z));

        teleportLoc.setYaw(yaw);
        teleportLoc.setPitch(0f);

        // Teleported to the point where the eye ended, not to where the thrower stands; the
        // nametag update follows so others see the new state.
        player.teleport(teleportLoc);
        player.sendMessage(ChatColor.LIGHT_PURPLE + "You have been revived by the Eye of Revival!");
        plugin.getNametagManager().updateNametag(player);
        playRevivalParticles(revivalLocation);
    }

    // Play particles for revival effect
    private void playRevivalParticles(Location location) {
        // Create a burst of particles for revival
        location.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING, location.clone().add(0, 1, 0), 100, 0.5, 1, 0.5, 0.1);
        location.getWorld().playSound(location, Sound.ITEM_TOTEM_USE, 1.0f, 1.0f);

    }

    // Store the revival location in the config
    private void storeRevivalLocation(String playerName, Location location, Location reviverLocation) {
        // Entries are keyed by player name, so reviving the same player again overwrites the
        // earlier entry.
        String path = "revival-locations." + playerName;
        plugin.getConfig().set(path + ".world", location.getWorld().getName());
        plugin.getConfig().set(path + ".x", location.getX());
        plugin.getConfig().set(path + ".y", location.getY());
        plugin.getConfig().set(path + ".z", location.getZ());
        // Also store the reviver's position
        plugin.getConfig().set(path + ".reviver-x", reviverLocation.getX());
        plugin.getConfig().set(path + ".reviver-y", reviverLocation.getY());
        plugin.getConfig().set(path + ".reviver-z", reviverLocation.getZ());
        // Saved at once, so the entry is still on disk if the server stops before the unbanned
        // player rejoins.
        plugin.saveConfig();
    }

    // Spawn Eye of Revival item at the location
    private void spawnEyeOfRevival(Location location) {
        // Create Eye of Revival item
        ItemStack eyeOfRevival = new ItemStack(Material.ENDER_EYE);
        ItemMeta meta = eyeOfRevival.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.YELLOW + "Eye of Revival");
            meta.setCustomModelData(20);
            eyeOfRevival.setItemMeta(meta);
        }

        // Spawn the item in the center of the pedestal
        Location spawnLoc = location.clone();
        // Snaps to the center of the block and one block up, so the item appears on top of the
        // pedestal block where the beam ended.
        spawnLoc.setX(spawnLoc.getBlockX() + 0.5);
        spawnLoc.setY(spawnLoc.getBlockY() + 1);
        spawnLoc.setZ(spawnLoc.getBlockZ() + 0.5);

        // The dropped eye carries only the display name and model data, with no stored target or
        // count, so using it revives one random player.
        Item droppedItem = spawnLoc.getWorld().dropItem(spawnLoc, eyeOfRevival);
        droppedItem.setGlowing(true);
    }
}
