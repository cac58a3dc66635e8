/*
 * Builds a written book whose pages grow with the XP a player has spent, and owns the
 * persistent-data keys other code uses for per-player gateway, tool and origin state. createBook
 * puts the pages together from the private page builders and tags the item with its tier and a
 * fixed identifier; isValidBook and getBookTier read those tags back. The spent-XP total is stored
 * on the player, calculateTierFromXP turns it into a tier through config thresholds, and
 * checkAndUpgradeTier or forceUpdateBook swap the held or carried book for a freshly built one.
 * The book is rebuilt rather than edited, so any state its pages show is read from the player each
 * time it is made.
 */
package me.Drabelio.wispsmp.managers;

import java.util.ArrayList;
import java.util.List;

import me.Drabelio.wispsmp.WispSMP;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.persistence.PersistentDataType;

public class BookManager {

    private final WispSMP plugin;
    /**
     * Holds the tier number stored on the book item itself; getBookTier reads it back and falls
     * back to 0 when it is absent.
     */
    private final NamespacedKey bookTierKey;
    /**
     * Despite the name, stores a fixed marker string rather than a player on each book;
     * isValidBook accepts a book only when this value matches.
     */
    private final NamespacedKey bookOwnerKey;
    /**
     * Running total of XP spent, kept on the player rather than the book so it survives the book
     * being replaced.
     */
    private final NamespacedKey playerTotalXPKey;

    // Gateway activation tracking (persistent across book regeneration)
    private final NamespacedKey gatewayWorldKey;
    private final NamespacedKey gatewayXKey;
    private final NamespacedKey gatewayYKey;
    private final NamespacedKey gatewayZKey;
    private final NamespacedKey gatewaySetKey;
    /**
     * Only handed out through its getter here; clearPlayerState does not remove it.
     */
    private final NamespacedKey gatewayAnimationTaskKey;

    // Tool creation tracking (persistent across book regeneration)
    private final NamespacedKey toolFracturedKey;
    private final NamespacedKey toolLumberKey;
    private final NamespacedKey toolBurrowKey;

    // Point of Origin tracking (persistent across book regeneration)
    private final NamespacedKey originWorldKey;
    private final NamespacedKey originXKey;
    private final NamespacedKey originYKey;
    private final NamespacedKey originZKey;
    /**
     * Boolean flag on the player that createBook reads to decide whether the marker on page three
     * is clickable.
     */
    private final NamespacedKey originSetKey;

    /**
     * Every key is namespaced to the plugin, so these string names must stay stable or data
     * already saved on players and items will no longer be found.
     */
    public BookManager(WispSMP plugin) {
        this.plugin = plugin;
        this.bookTierKey = new NamespacedKey(plugin, "book_tier");
        this.bookOwnerKey = new NamespacedKey(plugin, "book_owner");
        this.playerTotalXPKey = new NamespacedKey(plugin, "total_xp_spent");

        // Gateway persistent keys
        this.gatewayWorldKey = new NamespacedKey(plugin, "gateway_world");
        this.gatewayXKey = new NamespacedKey(plugin, "gateway_x");
        this.gatewayYKey = new NamespacedKey(plugin, "gateway_y");
        this.gatewayZKey = new NamespacedKey(plugin, "gateway_z");
        this.gatewaySetKey = new NamespacedKey(plugin, "gateway_set");
        this.gatewayAnimationTaskKey = new NamespacedKey(plugin, "gateway_animation_task");

        // Tool creation persistent keys
        this.toolFracturedKey = new NamespacedKey(plugin, "tool_fractured");
        this.toolLumberKey = new NamespacedKey(plugin, "tool_lumber");
        this.toolBurrowKey = new NamespacedKey(plugin, "tool_burrow");

        // Point of Origin persistent keys
        this.originWorldKey = new NamespacedKey(plugin, "origin_world");
        this.originXKey = new NamespacedKey(plugin, "origin_x");
        this.originYKey = new NamespacedKey(plugin, "origin_y");
        this.originZKey = new NamespacedKey(plugin, "origin_z");
        this.originSetKey = new NamespacedKey(plugin, "origin_set");
    }

    /**
     * The tier decides how many pages follow the fixed first three: tier 0 gives 3 pages, tier 2
     * gives 5, and any tier of 4 or more gives all 7, while a negative tier behaves like 0. The
     * raw tier is stored unchanged, so a tier of 9 is saved as 9 even though it shows the same
     * pages as 4.
     */
    public ItemStack createBook(int tier, Player player) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta meta = (BookMeta) book.getItemMeta();

        meta.setTitle("Book o' Knowledge.");
        meta.setAuthor("Server");
        meta.setGeneration(BookMeta.Generation.ORIGINAL);
        // Custom model data 21 lets a resource pack give this book its own model.
        meta.setCustomModelData(21);

        // Check if origin is set
        boolean originSet = player
                .getPersistentDataContainer()
                .getOrDefault(originSetKey, PersistentDataType.BOOLEAN, false);

        List<Component> pages = new ArrayList<>();
        pages.add(createPage1());
        pages.add(createPage2());
        // Page three is built from the origin flag read just above, so a change to that flag only
        // shows once the book is regenerated.
        pages.add(createPage3(originSet));
        // The checks are cumulative rather than exact matches, so each higher tier keeps every
        // page of the lower ones.
        if (tier >= 1) pages.add(createPage4());
        if (tier >= 2) pages.add(createPage5());
        if (tier >= 3) pages.add(createPage6());
        if (tier >= 4) pages.add(createPage7());

        // Replaces the whole page list with these components, click events included.
        meta.pages(pages);

        meta.getPersistentDataContainer().set(bookTierKey, PersistentDataType.INTEGER, tier);
        // isValidBook compares against this exact string, so changing it in one place and not the
        // other makes new books unrecognised.
        meta.getPersistentDataContainer().set(bookOwnerKey, PersistentDataType.STRING, "bookofknowledge");

        // The meta is a separate object, so the pages and tags only reach the item once it is set
        // back.
        book.setItemMeta(meta);
        return book;
    }

    // ===== Gateway Persistent State =====
    public NamespacedKey getGatewayWorldKey() { return gatewayWorldKey; }

    /**
     * Get the Point of Origin data keys.
     */
    public NamespacedKey getOriginWorldKey() { return originWorldKey; }
    /**
     * Lets other code read and write the player's origin location under the same keys; only
     * originSetKey is read in this class.
     */
    public NamespacedKey getOriginXKey() { return originXKey; }
    public NamespacedKey getOriginYKey() { return originYKey; }
    public NamespacedKey getOriginZKey() { return originZKey; }
    public NamespacedKey getOriginSetKey() { return originSetKey; }

    // ===== Page Creation =====

    private Component createPage1() {
        // Mob hyperlinks
        return Component.text("         [ Mobs ]\n\n", TextColor.color(0, 0, 0))
                .append(Component.text("[ Piglin Brute ]", TextColor.color(0xCB8755))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book piglinbrute")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Creeper ]", TextColor.color(0x4CAF50))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book creeper")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Elder Guardian ]", TextColor.color(0x3A6BD9))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book elderguardian")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Enderman ]", TextColor.color(0x7A2EF5))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book enderman")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Wither ]", TextColor.color(0, 0, 0))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book wither")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Warden ]", TextColor.color(0x2AA7C9))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book warden")))
                .append(Component.text("\n", TextColor.color(0, 0, 0)));
    }

    /**
     * Same layout as the mob page: each bold entry runs a /book subcommand when clicked, with
     * black blank lines between entries.
     */
    private Component createPage2() {
        // Creation tool hyperlinks
        return Component.text("         [ Items ]\n\n", TextColor.color(0, 0, 0))
                .append(Component.text("[ Fractured ]", TextColor.color(0xFB0384))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book fractured")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Lumber ]", TextColor.color(0xFB0384))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book lumber")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0)))
                .append(Component.text("[ Burrow ]", TextColor.color(0xFB0384))
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/book burrow")));
    }

    /**
     * When the flag is false the marker looks the same apart from its grey colour but has no click
     * event, so clicking it does nothing.
     */
    private Component createPage3(boolean originSet) {
        // Point of Origin clickable link: grey when not placed, orange when placed and clickable
        Component marker;
        if (originSet) {
            // Placed and set - orange clickable
            marker = Component.text("()", TextColor.color(0xFFA500))
                    .decorate(TextDecoration.BOLD)
                    .decorate(TextDecoration.UNDERLINED)
                    .clickEvent(ClickEvent.runCommand("/book origin"));
        } else {
            // Not placed - grey underlined placeholder, not clickable
            marker = Component.text("()", TextColor.color(0xB6B2AD))
                    .decorate(TextDecoration.BOLD)
                    .decorate(TextDecoration.UNDERLINED);
        }

        // Leading spaces inside the text do the centring, since the page has no alignment setting;
        // changing the title length means adjusting the spacing by hand.
        return Component.text("  [ POINT OF ORIGIN ]\n\n     ----> ", TextColor.color(0, 0, 0))
                .append(marker)
                .append(Component.text(" <----", TextColor.color(0, 0, 0)));
    }

    /**
     * Only the red heart carries the /book siphon command; every other heart is black filler
     * scattered across the page with spaces and newlines.
     */
    private Component createPage4() {
        // Siphon hyperlink
        return Component.text("        ", TextColor.color(0, 0, 0))
                .append(Component.text("[ Siphon ]", TextColor.color(0xFB0384)).decorate(TextDecoration.BOLD))
                .append(Component.text("\n  \u2764           \u2764        \u2764\n      \u2764\n               ", TextColor.color(0, 0, 0)))
                .append(Component.text("\u2764", TextColor.color(0xff0000))
                        .clickEvent(ClickEvent.runCommand("/book siphon")))
                .append(Component.text("\n    \u2764                    \u2764\n\u2764                       \u2764\n       \u2764    \u2764\n\u2764\n                        \u2764\n                  \u2764\n\n   \u2764             \u2764\n       \u2764",
                    TextColor.color(0, 0, 0)));

    }

    /**
     * The root and the filler have no colour set, so they use the default book text colour; only
     * the single bold, underlined question mark runs /book randomizer.
     */
    private Component createPage5() {
        // Randomizer hyperlinked question mark
        return Component.text("     ")
                .append(Component.text("[ Randomizer ]", TextColor.color(255, 255, 255))
                        .decorate(TextDecoration.UNDERLINED))
                .append(Component.text("\n\n??                      ??\n??           "))
                .append(Component.text("?").decorate(TextDecoration.BOLD)
                        .decorate(TextDecoration.UNDERLINED)
                        .clickEvent(ClickEvent.runCommand("/book randomizer")))
                .append(Component.text("         ??\n??                      ??\n??                      ??\n??                      ??\n??                      ??\n??                      ??\n??                      ??\n??                      ??\n??                      ??"));
    }

    /**
     * Each of the six purple rows of block characters carries the /book gateway command, so a
     * click anywhere in the block runs it; the darker brackets around the rows are not clickable.
     */
    private Component createPage6() {
        // Gateway hyperlink
        return Component.text("      [ Gateway ]\n\n\n\n\n       ", TextColor.color(0, 0, 0))
                .append(Component.text(">", TextColor.color(0x3F392F)))
                .append(Component.text("\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b", TextColor.color(0x623BE1))
                        .clickEvent(ClickEvent.runCommand("/book gateway")))
                .append(Component.text("<\n       >", TextColor.color(0x3F392F)))
                .append(Component.text("\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b", TextColor.color(0x623BE1))
                        .clickEvent(ClickEvent.runCommand("/book gateway")))
                .append(Component.text("<\n       >", TextColor.color(0x3F392F)))
                .append(Component.text("\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b", TextColor.color(0x623BE1))
                        .clickEvent(ClickEvent.runCommand("/book gateway")))
                .append(Component.text("<\n       >", TextColor.color(0x3F392F)))
                .append(Component.text("\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b", TextColor.color(0x623BE1))
                        .clickEvent(ClickEvent.runCommand("/book gateway")))
                .append(Component.text("<\n       >", TextColor.color(0x3F392F)))
                .append(Component.text("\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b", TextColor.color(0x623BE1))
                        .clickEvent(ClickEvent.runCommand("/book gateway")))
                .append(Component.text("<\n       >", TextColor.color(0x3F392F)))
                .append(Component.text("\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b\u258b", TextColor.color(0x623BE1))
                        .clickEvent(ClickEvent.runCommand("/book gateway")))
                .append(Component.text("<", TextColor.color(0x3F392F)));
    }

    /**
     * Appended children inherit the root's scrambling decoration, so each readable gap and the
     * title switch it off explicitly; without those calls the link text would be scrambled too.
     * Only the underlined title runs /book kynara.
     */
    private Component createPage7() {
        // Kynara Rupture hyperlink surrounded by obfuscated filler text
        return Component.text("@nyxen_4082@ny\n@nyxen_4082@nyx", TextColor.color(0, 0, 0))
                .decorate(TextDecoration.OBFUSCATED)
                .append(Component.text("   \n", TextColor.color(0, 0, 0))
                        .decoration(TextDecoration.OBFUSCATED, false))
                .append(Component.text("@nyxen_4082@nyxen_40\n@nyxen_4082@", TextColor.color(0, 0, 0))
                        .decorate(TextDecoration.OBFUSCATED))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0))
                        .decoration(TextDecoration.OBFUSCATED, false))
                .append(Component.text("Kynara Rupture", TextColor.color(0, 0, 0))
                        .decoration(TextDecoration.OBFUSCATED, false)
                        .decorate(TextDecoration.BOLD)
                        .decorate(TextDecoration.UNDERLINED)
                        .clickEvent(ClickEvent.runCommand("/book kynara")))
                .append(Component.text("\n\n", TextColor.color(0, 0, 0))
                        .decoration(TextDecoration.OBFUSCATED, false))
                .append(Component.text("@nyxen_4082@nyxen_408\n@nyxen_4082@nyxen_408", TextColor.color(0, 0, 0))
                        .decorate(TextDecoration.OBFUSCATED))
                .append(Component.text(" ", TextColor.color(0, 0, 0))
                        .decoration(TextDecoration.OBFUSCATED, false))
                .append(Component.text("@nyxen_4082@nyxen_\n@nyxen_4082@nyxe", TextColor.color(0, 0, 0))
                        .decorate(TextDecoration.OBFUSCATED))
                .append(Component.text(" ", TextColor.color(0, 0, 0))
                        .decoration(TextDecoration.OBFUSCATED, false))
                .append(Component.text("\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\n\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021\u2021", TextColor.color(0, 0, 0))
                        .decorate(TextDecoration.OBFUSCATED));
    }

    // ===== Book Validation =====

    public boolean isValidBook(ItemStack item, Player player) {
        // A null item or any other material is rejected before the meta cast, so the cast only
        // ever runs on written books.
        if (item == null || item.getType() != Material.WRITTEN_BOOK) return false;
        BookMeta meta = (BookMeta) item.getItemMeta();
        if (meta == null) return false;

        // Books without the tag, such as ordinary written books, fail here; the player argument
        // plays no part in the decision.
        if (!meta.getPersistentDataContainer().has(bookOwnerKey, PersistentDataType.STRING)) {
            return false;
        }

        String identifier = meta.getPersistentDataContainer().get(bookOwnerKey, PersistentDataType.STRING);
        // Checking presence first means get cannot return null here, so equals is called on a real
        // string.
        return identifier.equals("bookofknowledge");
    }

    /**
     * Returns 0 for missing meta or a missing tier tag; book itself is not null-checked, so
     * callers pass an item already accepted by isValidBook.
     */
    public int getBookTier(ItemStack book) {
        BookMeta meta = (BookMeta) book.getItemMeta();
        if (meta == null) return 0;
        return meta.getPersistentDataContainer().getOrDefault(bookTierKey, PersistentDataType.INTEGER, 0);
    }

    // ===== XP Tracking =====

    public int getTotalXPSpent(Player player) {
        // A player with no stored total reads as 0.
        return player.getPersistentDataContainer().getOrDefault(playerTotalXPKey, PersistentDataType.INTEGER, 0);
    }

    /**
     * Reads and then writes the stored total, so a negative amount lowers it; this is plain int
     * addition, so a sum past Integer.MAX_VALUE wraps to a negative value.
     */
    public void addXPSpent(Player player, int amount) {
        int current = getTotalXPSpent(player);
        player.getPersistentDataContainer().set(playerTotalXPKey, PersistentDataType.INTEGER, current + amount);
    }

    public void setTotalXPSpent(Player player, int amount) {
        player.getPersistentDataContainer().set(playerTotalXPKey, PersistentDataType.INTEGER, amount);
    }

    /**
     * Sets the total to 0 rather than removing it, then clears gateway and tool state; the held
     * book is not rebuilt here, so a caller that wants it to show the reset must call
     * forceUpdateBook.
     */
    public void resetPlayerProgress(Player player) {
        player.getPersistentDataContainer().set(playerTotalXPKey, PersistentDataType.INTEGER, 0);
        clearPlayerState(player);
    }

    /**
     * Removes only the gateway location and the tool flags; the origin keys and the animation task
     * key are left alone, so page three keeps its clickable marker after a reset.
     */
    public void clearPlayerState(Player player) {
        player.getPersistentDataContainer().remove(gatewayWorldKey);
        player.getPersistentDataContainer().remove(gatewayXKey);
        player.getPersistentDataContainer().remove(gatewayYKey);
        player.getPersistentDataContainer().remove(gatewayZKey);
        player.getPersistentDataContainer().remove(gatewaySetKey);
        player.getPersistentDataContainer().remove(toolFracturedKey);
        player.getPersistentDataContainer().remove(toolLumberKey);
        player.getPersistentDataContainer().remove(toolBurrowKey);
    }

    // ===== Tier Management =====

    public int calculateTierFromXP(int totalXP) {
        // Get XP thresholds from config, with fallback defaults
        int tier1Threshold =
                plugin.getConfig().getInt("book-of-knowledge.unlock-thresholds.tier-1", 500);
        int tier2Threshold =
                plugin.getConfig().getInt("book-of-knowledge.unlock-thresholds.tier-2", 1500);
        int tier3Threshold =
                plugin.getConfig().getInt("book-of-knowledge.unlock-thresholds.tier-3", 4000);
        int tier4Threshold =
                plugin.getConfig().getInt("book-of-knowledge.unlock-thresholds.tier-4", 10000);

        // Thresholds are checked from highest to lowest and the first one met wins. With the
        // defaults, 1600 XP misses 10000 and 4000, meets 1500 and gives tier 2, while anything
        // below 500 gives 0. Config is read on every call, so new values apply as soon as the
        // config is reloaded.
        if (totalXP >= tier4Threshold) {
            return 4;
        } else if (totalXP >= tier3Threshold) {
            return 3;
        } else if (totalXP >= tier2Threshold) {
            return 2;
        } else if (totalXP >= tier1Threshold) {
            return 1;
        }
        return 0;
    }

    /**
     * Acts only on a valid book in the main hand and only ever raises the tier; an equal or lower
     * computed tier leaves the book untouched.
     */
    public void checkAndUpgradeTier(Player player) {
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        if (!isValidBook(mainHand, player)) return;

        int currentTier = getBookTier(mainHand);
        int totalXP = getTotalXPSpent(player);
        int targetTier = calculateTierFromXP(totalXP);

        if (targetTier > currentTier) {
            // The old item is replaced by a newly built book, which also refreshes page three from
            // the player's current origin flag.
            player.getInventory().setItemInMainHand(createBook(targetTier, player));
        }
    }

    /**
     * Unlike checkAndUpgradeTier, this rebuilds at the computed tier even when that is lower than
     * the book's current tier.
     */
    public void forceUpdateBook(Player player) {
        ItemStack mainHand = player.getInventory().getItemInMainHand();

        if (!isValidBook(mainHand, player)) {
            // With no valid book in hand, slots are scanned in index order and only the first
            // valid book is replaced; if none is found, nothing changes.
            for (int i = 0; i < player.getInventory().getSize(); i++) {
                ItemStack item = player.getInventory().getItem(i);
                if (isValidBook(item, player)) {
                    int totalXP = getTotalXPSpent(player);
                    int targetTier = calculateTierFromXP(totalXP);
                    player.getInventory().setItem(i, createBook(targetTier, player));
                    return;
                }
            }
        } else {
            int totalXP = getTotalXPSpent(player);
            int targetTier = calculateTierFromXP(totalXP);
            player.getInventory().setItemInMainHand(createBook(targetTier, player));
        }
    }

    public NamespacedKey getBookOwnerKey() {
        return bookOwnerKey;
    }

    /**
     * These getters share the keys made in the constructor, so values other classes store line up
     * with what clearPlayerState removes.
     */
    public NamespacedKey getGatewayXKey() {
        return gatewayXKey;
    }

    public NamespacedKey getGatewayYKey() {
        return gatewayYKey;
    }

    public NamespacedKey getGatewayZKey() {
        return gatewayZKey;
    }

    public NamespacedKey getGatewaySetKey() {
        return gatewaySetKey;
    }

    public NamespacedKey getGatewayAnimationTaskKey() {
        return gatewayAnimationTaskKey;
    }

    public NamespacedKey getToolFracturedKey() {
        return toolFracturedKey;
    }

    public NamespacedKey getToolLumberKey() {
        return toolLumberKey;
    }

    public NamespacedKey getToolBurrowKey() {
        return toolBurrowKey;
    }
}
