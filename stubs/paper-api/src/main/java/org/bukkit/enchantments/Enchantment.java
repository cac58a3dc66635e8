// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.enchantments;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class Enchantment implements Keyed {
    public static final Enchantment EFFICIENCY = enchantment("efficiency");
    public static final Enchantment UNBREAKING = enchantment("unbreaking");

    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    private static Enchantment enchantment(String key) {
        // Each constant here only wraps a key, unlike Paper's registry-backed enchantments.
        return new Enchantment(NamespacedKey.minecraft(key)) {};
    }

    @Override
    public NamespacedKey getKey() { return key; }

    @Override
    public String toString() { return key.toString(); }
}
