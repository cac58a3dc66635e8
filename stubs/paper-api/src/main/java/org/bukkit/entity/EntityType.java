// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.entity;

/**
 * Only fourteen types exist here, while Paper defines every game entity type.
 */
public enum EntityType {
    PLAYER(Player.class), ITEM(Item.class), EYE_OF_ENDER(EnderSignal.class), TNT(TNTPrimed.class),
    LIGHTNING_BOLT(LightningStrike.class), SNOWBALL(Snowball.class), FISHING_BOBBER(FishHook.class),
    ZOMBIE(Zombie.class), WARDEN(Warden.class), WITHER(Wither.class), ENDERMAN(Enderman.class),
    CREEPER(Creeper.class), PIGLIN_BRUTE(PiglinBrute.class), ELDER_GUARDIAN(ElderGuardian.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() { return clazz; }
}
