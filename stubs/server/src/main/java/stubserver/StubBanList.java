// Stand-in server (stubs/server): the name ban list, case-insensitive by name.
package stubserver;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList;

public class StubBanList implements BanList<String> {
    private final Map<String, StubBanEntry> bans = new LinkedHashMap<>();

    /** Adds or replaces the ban of the name. A ban whose expiry date has passed no longer counts. */
    @Override
    public BanEntry<String> addBan(String target, String reason, Date expires, String source) {
        if (target == null) throw new IllegalArgumentException("Ban target cannot be null");
        StubBanEntry entry = new StubBanEntry(target, reason, expires == null ? null : new Date(expires.getTime()), source);
        bans.put(target.toLowerCase(Locale.ROOT), entry);
        return entry;
    }

    @Override
    public boolean isBanned(String target) {
        if (target == null) return false;
        StubBanEntry entry = bans.get(target.toLowerCase(Locale.ROOT));
        return entry != null && (entry.expires() == null || entry.expires().after(new Date()));
    }

    @Override
    public void pardon(String target) {
        if (target != null) bans.remove(target.toLowerCase(Locale.ROOT));
    }

    /** A new set of the entries, in the order they were added. */
    @Override
    public Set<BanEntry<String>> getEntries() { return new LinkedHashSet<>(bans.values()); }
}

/** One ban: the name as given, the reason, the expiry (null = never) and who banned. */
record StubBanEntry(String target, String reason, Date expires, String source) implements BanEntry<String> {
    @Override
    public String getTarget() { return target; }

    @Override
    public String getReason() { return reason; }
}
