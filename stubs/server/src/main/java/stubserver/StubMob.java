// Stand-in server (stubs/server): a mob: a living entity with an attack target.
package stubserver;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public abstract class StubMob extends StubLivingEntity implements Mob {
    private LivingEntity target;

    protected StubMob(EntityType type, StubWorld world, Location location, double maxHealth) {
        super(type, world, location, maxHealth);
    }

    @Override
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public LivingEntity getTarget() { return target; }
}
