/*
 * Handles the /book command that the book's links run. Input is checked in a fixed order: the
 * sender must be a player, the argument must be one known name, the main-hand book must be valid,
 * and its tier must reach the link's page. Gateway and origin then leave early without a level
 * charge here. Every other name looks up its cost, takes the levels, records them as spent and
 * lets the book upgrade before the ability runs.
 */
package me.Drabelio.wispsmp.commands;

import java.util.List;
import java.util.Map;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.BookManager;
import me.Drabelio.wispsmp.utils.BookAbilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * /book &lt;name&gt;, run by the links in the Book o' Knowledge. The held book's tier must reach the
 * page of the link, and every ability except origin and gateway is paid for here in levels.
 */
public class BookCommand implements CommandExecutor {

    /**
     * All names are lowercase, and the argument is lowercased before lookup, so matching ignores
     * case; the list's order is also the order shown in the usage line.
     */
    private static final List<String> NAMES = List.of("piglinbrute", "creeper", "elderguardian",
            "enderman", "wither", "warden", "fractured", "lumber", "burrow", "origin", "siphon",
            "randomizer", "gateway", "kynara");

    // Tier of the page holding each link; links not listed are on pages 1 to 3 (tier 0).
    private static final Map<String, Integer> PAGE_TIERS =
            Map.of("siphon", 1, "randomizer", 2, "gateway", 3, "kynara", 4);

    private final WispSMP plugin;
    private final BookManager bookManager;
    private final BookAbilities bookAbilities;

    public BookCommand(WispSMP plugin) {
        this.plugin = plugin;
        this.bookManager = plugin.getBookManager();
        this.bookAbilities = plugin.getBookAbilities();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use the Book o' Knowledge.");
            return true;
        }
        // Exactly one argument is accepted: "/book Creeper" passes, while "/book" or "/book
        // creeper now" gets the usage line.
        if (args.length != 1 || !NAMES.contains(args[0].toLowerCase())) {
            player.sendMessage(ChatColor.RED + "Usage: /book <" + String.join("|", NAMES) + ">");
            return true;
        }
        String name = args[0].toLowerCase();

        ItemStack book = player.getInventory().getItemInMainHand();
        if (!bookManager.isValidBook(book, player)) {
            player.sendMessage(ChatColor.RED + "You must hold the Book o' Knowledge.");
            return true;
        }
        // A name missing from PAGE_TIERS needs tier 0, so the six summons and the three toggles
        // work with any book; "kynara" needs tier 4, so a tier-3 book is refused here before any
        // levels are taken.
        if (bookManager.getBookTier(book) < PAGE_TIERS.getOrDefault(name, 0)) {
            player.sendMessage(ChatColor.RED + "Your book has not unlocked this page yet.");
            return true;
        }

        // Gateway charges its own levels; origin is free.
        if (name.equals("gateway")) {
            bookAbilities.useGateway(player);
            return true;
        }
        if (name.equals("origin")) {
            useOrigin(player);
            return true;
        }

        // Cost comes from the key book-of-knowledge.costs.<name>, falling back to defaultCost;
        // with no entry for "siphon" the cost is 50.
        int cost = plugin.getConfig().getInt("book-of-knowledge.costs." + name, defaultCost(name));
        // The check happens before any deduction, so a player at level 49 asking for siphon (cost
        // 50) loses nothing.
        if (player.getLevel() < cost) {
            player.sendMessage(ChatColor.RED + "You need " + cost + " levels for this.");
            return true;
        }
        // Levels are taken and added to the spent total before the ability runs, and
        // checkAndUpgradeTier runs after addXPSpent so the upgrade check sees the new total.
        player.setLevel(player.getLevel() - cost);
        bookManager.addXPSpent(player, cost);
        bookManager.checkAndUpgradeTier(player);

        // There is no default branch; names reaching this point are the twelve NAMES entries other
        // than gateway and origin, and each of them has a case.
        switch (name) {
            case "piglinbrute" -> bookAbilities.summonPiglinBrute(player);
            case "creeper" -> bookAbilities.summonCreeper(player);
            case "elderguardian" -> bookAbilities.summonElderGuardian(player);
            case "enderman" -> bookAbilities.summonEnderman(player);
            case "wither" -> bookAbilities.summonWither(player);
            case "warden" -> bookAbilities.summonWarden(player);
            case "fractured" -> bookAbilities.toggleFractured(player);
            case "lumber" -> bookAbilities.toggleLumber(player);
            case "burrow" -> bookAbilities.toggleBurrow(player);
            case "siphon" -> bookAbilities.useSiphon(player);
            case "randomizer" -> bookAbilities.useRandomizer(player);
            case "kynara" -> bookAbilities.useKynaraRupture(player);
        }
        return true;
    }

    // The same defaults as config.yml.
    private int defaultCost(String name) {
        // Example: "burrow" costs 10, and "wither", being one of the summons, falls to the default
        // of 30.
        return switch (name) {
            case "fractured", "lumber", "burrow" -> 10;
            case "siphon" -> 50;
            case "randomizer" -> 40;
            case "kynara" -> 500;
            default -> 30; // the six summons
        };
    }

    /**
     * Teleports to the Point of Origin when one is set; otherwise places it here and rebuilds the
     * book so its origin link becomes clickable.
     */
    private void useOrigin(Player player) {
        // The origin lives in the player's own persistent data under five keys: world name, x, y,
        // z and a set flag.
        PersistentDataContainer data = player.getPersistentDataContainer();
        if (data.getOrDefault(bookManager.getOriginSetKey(), PersistentDataType.BOOLEAN, false)) {
            // The world is found by name, so a world that is not currently loaded stops the return
            // without teleporting or changing the stored origin.
            World world = Bukkit.getWorld(data.get(bookManager.getOriginWorldKey(), PersistentDataType.STRING));
            if (world == null) {
                player.sendMessage(ChatColor.RED + "Your Point of Origin's world is not loaded.");
                return;
            }
            double x = data.get(bookManager.getOriginXKey(), PersistentDataType.DOUBLE);
            double y = data.get(bookManager.getOriginYKey(), PersistentDataType.DOUBLE);
            double z = data.get(bookManager.getOriginZKey(), PersistentDataType.DOUBLE);
            // Only coordinates are stored, so the new Location has yaw and pitch 0 and the player
            // arrives facing that default direction.
            player.teleport(new Location(world, x, y, z));
            player.sendMessage(ChatColor.GOLD + "Returned to your Point of Origin.");
        } else {
            Location loc = player.getLocation();
            // The four position values are written before the set flag, so the flag is only true
            // once a full position exists.
            data.set(bookManager.getOriginWorldKey(), PersistentDataType.STRING, loc.getWorld().getName());
            data.set(bookManager.getOriginXKey(), PersistentDataType.DOUBLE, loc.getX());
            data.set(bookManager.getOriginYKey(), PersistentDataType.DOUBLE, loc.getY());
            data.set(bookManager.getOriginZKey(), PersistentDataType.DOUBLE, loc.getZ());
            data.set(bookManager.getOriginSetKey(), PersistentDataType.BOOLEAN, true);
            // Runs after the flag is set, so the rebuilt book sees the origin as placed.
            bookManager.forceUpdateBook(player);
            player.sendMessage(ChatColor.GOLD + "Point of Origin placed.");
        }
    }
}
