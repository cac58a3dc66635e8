// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
    /**
     * Only nine causes exist here, while Paper's Cause enum has many more, such as ATTACK and
     * ARROW, so other names fail valueOf.
     */
    public enum Cause { AREA_EFFECT_CLOUD, BEACON, COMMAND, FOOD, PLUGIN, POTION_DRINK, POTION_SPLASH, TOTEM, UNKNOWN }

    public enum Action { ADDED, CHANGED, CLEARED, REMOVED }

    private final PotionEffect oldEffect;
    private final PotionEffect newEffect;
    private final Cause cause;
    private final Action action;
    private boolean cancel;

    public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect,
            Cause cause, Action action) {
        super(livingEntity);
        this.oldEffect = oldEffect;
        this.newEffect = newEffect;
        this.cause = cause;
        this.action = action;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }

    public PotionEffect getOldEffect() { return oldEffect; }

    public PotionEffect getNewEffect() { return newEffect; }

    public Cause getCause() { return cause; }

    public Action getAction() { return action; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
