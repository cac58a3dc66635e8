// Stand-in server (stubs/server): one attribute of a living entity: a base value, no modifiers.
package stubserver;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class StubAttributeInstance implements AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public StubAttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    @Override
    public Attribute getAttribute() { return attribute; }

    @Override
    public double getBaseValue() { return baseValue; }

    @Override
    public void setBaseValue(double value) { this.baseValue = value; }

    /** No modifiers are modelled, so the value is the base value. */
    @Override
    public double getValue() { return baseValue; }
}
