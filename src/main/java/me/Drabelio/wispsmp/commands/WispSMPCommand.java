/*
 * Operator-only /wispsmp command that hands each first argument, lowercased, to one of four
 * handlers. Each handler checks its own argument count and target player and answers any bad input
 * with the same usage line. onCommand always returns true, so Bukkit never prints the plugin.yml
 * usage; this class sends its own. Book changes are written through the BookManager and then
 * pushed to the player's held book with forceUpdateBook.
 */
package me.Drabelio.wispsmp.commands;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.BookManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /wispsmp, for operators: hands out the plugin's items, places and removes pedestals, and resets
 * or sets a player's book progress.
 */
public class WispSMPCommand implements CommandExecutor {

    private final WispSMP plugin;
    private final BookManager bookManager;

    public WispSMPCommand(WispSMP plugin) {
        this.plugin = plugin;
        this.bookManager = plugin.getBookManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "You must be an operator to use this command.");
            return true;
        }
        if (args.length == 0) {
            sendUsage(sender);
            return true;
        }
        switch (args[0].toLowerCase()) {
            case "give" -> give(sender, args);
            case "pedestal" -> pedestal(sender, args);
            case "resetbook" -> resetBook(sender, args);
            case "setxp" -> setXP(sender, args);
            default -> sendUsage(sender);
        }
        // Returning true even for bad input stops Bukkit from also sending the plugin.yml usage
        // text.
        return true;
    }

    // give <item> [player]; without a player the item goes to the sender.
    private void give(CommandSender sender, String[] args) {
        // With three arguments the target is the exact, online player named; with two it is the
        // sender, if that is a player. From the console, "give index" has no target and gets the
        // usage line, as does "give index Nobody" when no such player is online.
        Player target = null;
        if (args.length == 3) {
            target = Bukkit.getPlayerExact(args[2]);
        } else if (args.length == 2 && sender instanceof Player player) {
            target = player;
        }
        if (target == null) {
            sendUsage(sender);
            return;
        }

        // An unknown item name such as "sword" yields null and the usage line; the book is built
        // from the target's spent levels, so a re-issued book keeps the tier already earned.
        ItemStack item = switch (args[1].toLowerCase()) {
            // The book is built at the tier the target's levels spent give.
            case "book" -> bookManager.createBook(
                    bookManager.calculateTierFromXP(bookManager.getTotalXPSpent(target)), target);
            case "index" -> plugin.getIndexManager().createIndex();
            case "stormzclock" -> plugin.getStormzClockManager().createClock();
            case "snorlax" -> plugin.getSnorlaxManager().createSnorlax();
            case "restrictor" -> plugin.getRestrictorManager().createRestrictor();
            case "thing1" -> plugin.getLinkManager().createThing1();
            case "thing2" -> plugin.getLinkManager().createThing2();
            case "division" -> plugin.getDivisionManager().createDivisionRod();
            default -> null;
        };
        if (item == null) {
            sendUsage(sender);
            return;
        }
        target.getInventory().addItem(item);
        sender.sendMessage(ChatColor.GREEN + "Gave " + args[1].toLowerCase() + " to " + target.getName() + ".");
    }

    private void pedestal(CommandSender sender, String[] args) {
        // The argument count is checked before the sender type, so a console sender with the wrong
        // count gets the usage line rather than the players-only message.
        if (args.length != 2) {
            sendUsage(sender);
            return;
        }
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can place or remove pedestals.");
            return;
        }
        switch (args[1].toLowerCase()) {
            case "spawn" -> {
                // Placed at the block the admin stands in.
                plugin.getPedestalManager().spawnPedestal(player.getLocation().getBlock().getLocation());
                // Spawn passes the location of the block the admin stands in, while remove below
                // passes the admin's exact location.
                player.sendMessage(ChatColor.GREEN + "Pedestal spawned.");
            }
            case "remove" -> {
                // removePedestal reports whether it removed anything, and false leads to the error
                // message.
                if (plugin.getPedestalManager().removePedestal(player.getLocation())) {
                    player.sendMessage(ChatColor.GREEN + "Pedestal removed.");
                } else {
                    player.sendMessage(ChatColor.RED + "No pedestal within 50 blocks.");
                }
            }
            default -> sendUsage(sender);
        }
    }

    private void resetBook(CommandSender sender, String[] args) {
        // Exactly one argument after "resetbook" is accepted, and it must name an online player.
        Player target = args.length == 2 ? Bukkit.getPlayerExact(args[1]) : null;
        if (target == null) {
            sendUsage(sender);
            return;
        }
        // Stored progress is cleared first, then any running gateway animation is stopped, and
        // only then is the held book rebuilt, so it shows tier 0.
        bookManager.resetPlayerProgress(target);
        plugin.getBookAbilities().stopGatewayAnimation(target);
        bookManager.forceUpdateBook(target);
        sender.sendMessage(ChatColor.GREEN + "Reset the book progress of " + target.getName() + ".");
    }

    private void setXP(CommandSender sender, String[] args) {
        // The player is resolved before the amount is parsed, so an unknown name and a bad number
        // both end at the usage line.
        Player target = args.length == 3 ? Bukkit.getPlayerExact(args[1]) : null;
        if (target == null) {
            sendUsage(sender);
            return;
        }
        int amount;
        try {
            // Non-numeric input such as "many" ends at the usage line; any integer that parses,
            // including a negative one, is passed on.
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sendUsage(sender);
            return;
        }
        // The total is written first and the book rebuilt after, so its tier follows the new
        // total; 1600 levels gives tier 2.
        bookManager.setTotalXPSpent(target, amount);
        bookManager.forceUpdateBook(target);
        sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s levels spent to " + amount + ".");
    }

    /**
     * The one reply for every malformed input, built as a single chat line.
     */
    private void sendUsage(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "Usage: /wispsmp give <book|index|stormzclock|snorlax|restrictor|thing1|thing2|division> [player]"
                + " | pedestal <spawn|remove> | resetbook <player> | setxp <player> <amount>");
    }
}
