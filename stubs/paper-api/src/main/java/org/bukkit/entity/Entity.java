// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;

public interface Entity extends CommandSender, PersistentDataHolder {
    Location getLocation();

    World getWorld();

    float getYaw();

    float getPitch();

    boolean teleport(Location location);

    UUID getUniqueId();

    EntityType getType();

    void remove();

    boolean isDead();

    boolean isValid();

    void setGlowing(boolean flag);

    boolean isGlowing();

    int getFreezeTicks();

    void setFreezeTicks(int ticks);

    int getMaxFreezeTicks();
}
