// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.util;

/**
 * No equals here, so vectors compare by identity, unlike Bukkit, which compares coordinates within
 * a small epsilon.
 */
public class Vector implements Cloneable {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vector setX(double x) { this.x = x; return this; }

    public Vector setY(double y) { this.y = y; return this; }

    public Vector setZ(double z) { this.z = z; return this; }

    public Vector add(Vector vec) { x += vec.x; y += vec.y; z += vec.z; return this; }

    public Vector subtract(Vector vec) { x -= vec.x; y -= vec.y; z -= vec.z; return this; }

    public Vector multiply(int m) { return multiply((double) m); }

    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public Vector normalize() { return multiply(1 / length()); }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
