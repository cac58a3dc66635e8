// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit;

public interface Sound extends Keyed {
    Sound BLOCK_BEACON_ACTIVATE = sound("block.beacon.activate");
    Sound BLOCK_BEACON_AMBIENT = sound("block.beacon.ambient");
    Sound BLOCK_BELL_USE = sound("block.bell.use");
    Sound BLOCK_GLASS_BREAK = sound("block.glass.break");
    Sound BLOCK_SOUL_SAND_BREAK = sound("block.soul_sand.break");
    Sound ENTITY_ENDER_DRAGON_GROWL = sound("entity.ender_dragon.growl");
    Sound ENTITY_ENDER_EYE_DEATH = sound("entity.ender_eye.death");
    Sound ENTITY_ENDER_EYE_LAUNCH = sound("entity.ender_eye.launch");
    Sound ENTITY_GENERIC_EXPLODE = sound("entity.generic.explode");
    Sound ENTITY_WITHER_AMBIENT = sound("entity.wither.ambient");
    Sound ITEM_TOTEM_USE = sound("item.totem.use");

    /**
     * Here each constant only returns its minecraft key, while Paper looks its sounds up in the
     * game registry.
     */
    private static Sound sound(String key) {
        NamespacedKey namespacedKey = NamespacedKey.minecraft(key);
        return () -> namespacedKey;
    }
}
