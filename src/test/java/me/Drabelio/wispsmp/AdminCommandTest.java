/*
 * Drives /wispsmp as an operator on a stub server and checks the results through the managers. One
 * test gives items to a named player and to the sender, then moves a held book to tier 2 with
 * setxp and back to 0 with resetbook. The other checks that every malformed line gets the usage
 * reply.
 */
package me.Drabelio.wispsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.Drabelio.wispsmp.managers.BookManager;
import stubserver.StubPlayer;

class AdminCommandTest extends ServerTestBase {

    @Test
    void operatorGivesItemsAndSetsOrResetsBookProgress() {
        BookManager books = plugin.getBookManager();
        StubPlayer admin = join("Admin", 0, 0);
        admin.setOp(true);
        StubPlayer player = join("Steve", 0, 0);

        command(admin, "wispsmp give index Steve");
        assertTrue(plugin.getIndexManager().isIndex(player.getInventory().getItem(0)));
        // With no player named, the item goes to the admin sender.
        command(admin, "wispsmp give book");
        assertTrue(books.isValidBook(admin.getInventory().getItem(0), admin));

        // A tier-0 book is placed in Steve's hand so the assertions below can read the tier of the
        // rebuilt held book.
        player.getInventory().setItemInMainHand(books.createBook(0, player));
        command(admin, "wispsmp setxp Steve 1600");
        assertEquals(1600, books.getTotalXPSpent(player));
        assertEquals(2, books.getBookTier(player.getInventory().getItemInMainHand()));

        command(admin, "wispsmp resetbook Steve");
        assertEquals(0, books.getTotalXPSpent(player));
        assertEquals(0, books.getBookTier(player.getInventory().getItemInMainHand()));
    }

    @Test
    void wrongArgumentsGiveTheUsageLine() {
        StubPlayer admin = join("Admin", 0, 0);
        admin.setOp(true);
        // The five lines cover an unknown item, an offline player, a non-numeric amount, a missing
        // player name and an unknown subcommand.
        for (String line : new String[] {"wispsmp give sword", "wispsmp give index Nobody", "wispsmp setxp Admin many",
                "wispsmp resetbook", "wispsmp fly"}) {
            command(admin, line);
            assertTrue(last(admin).contains("Usage: /wispsmp"), line);
        }
    }
}
