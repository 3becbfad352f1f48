// Stand-in for the Bukkit API.
package org.bukkit.util;

/**
 * Equality here is identity, unlike Bukkit, which compares coordinates.
 */
public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector clone() {
        return new Vector(x, y, z);
    }
}
