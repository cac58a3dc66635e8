// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Team getTeam(String teamName);

    Team registerNewTeam(String name);

    Team getEntryTeam(String entry);
}
