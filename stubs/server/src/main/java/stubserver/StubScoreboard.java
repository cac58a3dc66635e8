// Stand-in server (stubs/server): the scoreboard manager and its one main scoreboard of teams.
package stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/** Both the manager and its main scoreboard. */
public class StubScoreboard implements ScoreboardManager, Scoreboard {
    private final Map<String, StubTeam> teams = new LinkedHashMap<>();

    @Override
    public StubScoreboard getMainScoreboard() { return this; }

    @Override
    public Team getTeam(String teamName) { return teams.get(teamName); }

    /** Throws IllegalArgumentException if a team of that name exists. */
    @Override
    public Team registerNewTeam(String name) {
        if (name == null) throw new IllegalArgumentException("Team name cannot be null");
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        StubTeam team = new StubTeam(this, name);
        teams.put(name, team);
        return team;
    }

    @Override
    public Team getEntryTeam(String entry) {
        for (StubTeam team : teams.values()) {
            if (team.hasEntry(entry)) return team;
        }
        return null;
    }

    /** A copy of the teams by name. */
    public Map<String, Team> getTeams() { return new LinkedHashMap<>(teams); }
}

/** A team: a name, a suffix ("" by default) and its entries; an entry is in at most one team. */
class StubTeam implements Team {
    private final StubScoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String suffix = "";

    StubTeam(StubScoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public String getSuffix() { return suffix; }

    @Override
    public void setSuffix(String suffix) {
        if (suffix == null) throw new IllegalArgumentException("Suffix cannot be null");
        this.suffix = suffix;
    }

    /** Moves the entry here from any other team. */
    @Override
    public void addEntry(String entry) {
        if (entry == null) throw new IllegalArgumentException("Entry cannot be null");
        Team current = scoreboard.getEntryTeam(entry);
        if (current != null && current != this) current.removeEntry(entry);
        entries.add(entry);
    }

    @Override
    public boolean removeEntry(String entry) { return entries.remove(entry); }

    @Override
    public boolean hasEntry(String entry) { return entries.contains(entry); }

    /** A copy of the entries. */
    @Override
    public Set<String> getEntries() { return new LinkedHashSet<>(entries); }

    @Override
    public String toString() { return "StubTeam{" + name + ", suffix=" + suffix + ", entries=" + entries + "}"; }
}
