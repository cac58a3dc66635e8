// Stand-in server (stubs/server): a player: inventory, game mode, food, level, cooldowns, messages, kick and death.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class StubPlayer extends StubLivingEntity implements Player {
    /** When true (console mode), what players are sent is also printed to standard output. */
    public static boolean echo;

    private final StubPlayerInventory inventory = new StubPlayerInventory();
    private final Map<Material, Long> cooldowns = new EnumMap<>(Material.class);
    private final List<String> actionBars = new ArrayList<>();
    private boolean online = true;
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private int level;
    private float clientTickRate = 20;
    private String kickMessage;

    /** A player (online, not yet in the world's entity list: the server adds it on join). */
    public StubPlayer(String name, StubWorld world, Location location) {
        super(EntityType.PLAYER, offlineUuid(name), name, world, location, 20);
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // ===== Online state, operator, kick =====

    @Override
    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    @Override
    public boolean isValid() { return super.isValid() && online; }

    @Override
    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    /** Keeps the message and takes the player off the server (offline, out of the world). */
    @Override
    public void kickPlayer(String message) {
        kickMessage = message;
        if (echo) System.out.println("[" + getName() + " kicked] " + message);
        StubServer.get().removePlayer(this);
    }

    /** The message of the last kick, or null. */
    public String getKickMessage() { return kickMessage; }

    // ===== Messages =====

    @Override
    public void sendMessage(String message) {
        if (echo) System.out.println("[to " + getName() + "] " + ChatColor.stripColor(message));
        super.sendMessage(message);
    }

    @Override
    public void sendActionBar(String message) {
        if (echo) System.out.println("[" + getName() + " action bar] " + ChatColor.stripColor(message));
        actionBars.add(message);
    }

    /** The last action bar text, or null. */
    public String getLastActionBar() { return actionBars.isEmpty() ? null : actionBars.get(actionBars.size() - 1); }

    /** Every action bar text sent, oldest first (the live list). */
    public List<String> getActionBars() { return actionBars; }

    // ===== Inventory, cooldowns =====

    @Override
    public StubPlayerInventory getInventory() { return inventory; }

    @Override
    public void updateInventory() {}

    @Override
    public boolean hasCooldown(Material material) {
        Long expiry = cooldowns.get(material);
        return expiry != null && StubServer.currentTick() < expiry;
    }

    /** Ticks left, 0 when none. */
    @Override
    public int getCooldown(Material material) {
        Long expiry = cooldowns.get(material);
        return expiry == null ? 0 : (int) Math.max(0, expiry - StubServer.currentTick());
    }

    /** 0 clears the cooldown; a negative value throws IllegalArgumentException. */
    @Override
    public void setCooldown(Material material, int ticks) {
        if (ticks < 0) throw new IllegalArgumentException("Cannot have negative cooldown");
        if (ticks == 0) cooldowns.remove(material);
        else cooldowns.put(material, StubServer.currentTick() + ticks);
    }

    // ===== Game mode, food, level, client tick rate =====

    @Override
    public GameMode getGameMode() { return gameMode; }

    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) throw new IllegalArgumentException("GameMode cannot be null");
        this.gameMode = mode;
    }

    @Override
    public int getFoodLevel() { return foodLevel; }

    @Override
    public void setFoodLevel(int value) { this.foodLevel = value; }

    @Override
    public int getLevel() { return level; }

    @Override
    public void setLevel(int level) {
        if (level < 0) throw new IllegalArgumentException("Experience level must not be negative (" + level + ")");
        this.level = level;
    }

    /** The tick rate the client was last told (20 unless a TICKING_STATE packet changed it). */
    public float getClientTickRate() { return clientTickRate; }

    public void setClientTickRate(float clientTickRate) { this.clientTickRate = clientTickRate; }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    // ===== Death and respawn =====

    /**
     * Fires PlayerDeathEvent with the inventory's stacks as drops, clears the inventory, drops the
     * event's drops as items where the player stands and broadcasts the death message. The player
     * stays in the world, dead, until respawn().
     */
    @Override
    protected void die() {
        setDead(true);
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack stack : inventory.getContents()) {
            if (stack != null && !stack.getType().isAir()) drops.add(stack.clone());
        }
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0, getName() + " died");
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().callEvent(event);
        inventory.clear();
        Location at = getLocation();
        for (ItemStack drop : event.getDrops()) {
            if (drop != null && !drop.getType().isAir()) getWorld().dropItem(at, drop);
        }
        if (event.getDeathMessage() != null && Bukkit.getServer() != null) Bukkit.broadcastMessage(event.getDeathMessage());
    }

    /** Brings a dead player back: full health, food 20, no potion effects, not dead. The host moves them. */
    public void respawn() {
        setDead(false);
        setHealth(getMaxHealth());
        foodLevel = 20;
        clearPotionEffects();
    }
}
