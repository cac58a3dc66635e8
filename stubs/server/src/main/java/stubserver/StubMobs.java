// Stand-in server (stubs/server): the mob kinds the plugin spawns, each with its vanilla max health.
package stubserver;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.PiglinBrute;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Zombie;

final class StubMobs {
    private StubMobs() {}
}

class StubWarden extends StubMob implements Warden {
    StubWarden(StubWorld world, Location location) { super(EntityType.WARDEN, world, location, 500); }
}

class StubWither extends StubMob implements Wither {
    StubWither(StubWorld world, Location location) { super(EntityType.WITHER, world, location, 300); }
}

class StubEnderman extends StubMob implements Enderman {
    StubEnderman(StubWorld world, Location location) { super(EntityType.ENDERMAN, world, location, 40); }
}

class StubCreeper extends StubMob implements Creeper {
    StubCreeper(StubWorld world, Location location) { super(EntityType.CREEPER, world, location, 20); }
}

class StubElderGuardian extends StubMob implements ElderGuardian {
    StubElderGuardian(StubWorld world, Location location) { super(EntityType.ELDER_GUARDIAN, world, location, 80); }
}

class StubZombie extends StubMob implements Zombie {
    StubZombie(StubWorld world, Location location) { super(EntityType.ZOMBIE, world, location, 20); }
}

class StubPiglinBrute extends StubMob implements PiglinBrute {
    private boolean immuneToZombification;

    StubPiglinBrute(StubWorld world, Location location) { super(EntityType.PIGLIN_BRUTE, world, location, 50); }

    @Override
    public boolean isImmuneToZombification() { return immuneToZombification; }

    /**
     * The flag is only stored, since this stub never turns the brute into anything; on a real
     * server a brute that is not immune becomes a zombified piglin after a while in the Overworld.
     */
    @Override
    public void setImmuneToZombification(boolean flag) { this.immuneToZombification = flag; }
}
