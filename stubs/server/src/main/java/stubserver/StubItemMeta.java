// Stand-in server (stubs/server): the meta of an item stack (name, lore, model data, enchants, damage, data).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;

/** Every item meta is Damageable, as on a real server. */
public class StubItemMeta implements Damageable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Boolean glintOverride;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private boolean unbreakable;
    private int damage;
    private StubPersistentDataContainer persistentData = new StubPersistentDataContainer();

    @Override
    public boolean hasDisplayName() { return displayName != null; }

    /** The display name, or "" when there is none (as the real server gives). */
    @Override
    public String getDisplayName() { return displayName == null ? "" : displayName; }

    @Override
    public void setDisplayName(String name) { this.displayName = name; }

    @Override
    public boolean hasLore() { return lore != null; }

    /** A copy of the lore, or null when there is none. */
    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    /** Null or an empty list removes the lore. */
    @Override
    public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }

    @Override
    public boolean hasCustomModelData() { return customModelData != null; }

    /** Throws IllegalStateException when there is none, as the real server does. */
    @Override
    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("No custom model data; check hasCustomModelData first");
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) { this.customModelData = data; }

    @Override
    public boolean hasEnchantmentGlintOverride() { return glintOverride != null; }

    @Override
    public Boolean getEnchantmentGlintOverride() { return glintOverride; }

    @Override
    public void setEnchantmentGlintOverride(Boolean override) { this.glintOverride = override; }

    /** Levels below 1 need ignoreLevelRestriction (maximum levels are not modelled); true if it changed. */
    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ench == null) throw new IllegalArgumentException("Enchantment cannot be null");
        if (!ignoreLevelRestriction && level < 1) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }

    /** A copy of the enchantments and their levels. */
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    @Override
    public boolean isUnbreakable() { return unbreakable; }

    @Override
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    @Override
    public boolean hasDamage() { return damage > 0; }

    @Override
    public int getDamage() { return damage; }

    @Override
    public void setDamage(int damage) { this.damage = damage; }

    @Override
    public StubPersistentDataContainer getPersistentDataContainer() { return persistentData; }

    /** A deep copy: lore, enchantments and persistent data are copied too. */
    @Override
    public StubItemMeta clone() {
        try {
            StubItemMeta copy = (StubItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.persistentData = persistentData.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        StubItemMeta m = (StubItemMeta) o;
        return unbreakable == m.unbreakable && damage == m.damage && Objects.equals(displayName, m.displayName)
                && Objects.equals(lore, m.lore) && Objects.equals(customModelData, m.customModelData)
                && Objects.equals(glintOverride, m.glintOverride) && enchants.equals(m.enchants)
                && persistentData.equals(m.persistentData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, glintOverride, enchants, unbreakable, damage, persistentData);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{displayName=" + displayName + ", lore=" + lore + ", customModelData="
                + customModelData + ", glint=" + glintOverride + ", enchants=" + enchants + ", unbreakable="
                + unbreakable + ", damage=" + damage + ", data=" + persistentData + "}";
    }
}
