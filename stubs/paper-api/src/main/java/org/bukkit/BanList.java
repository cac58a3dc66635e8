// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit;

import java.util.Date;
import java.util.Set;

public interface BanList<T> {
    enum Type { NAME, IP, PROFILE }

    BanEntry<T> addBan(String target, String reason, Date expires, String source);

    boolean isBanned(String target);

    void pardon(String target);

    Set<BanEntry<T>> getEntries();
}
