/*
 * Immutable vector; toString rounds to two decimals, while the game's Vec3 prints the full
 * doubles.
 */
package net.minecraft.world.phys;

/** Stand-in for Minecraft's immutable 3D vector. */
public class Vec3 {

    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** subtract */
    public Vec3 m_82546_(Vec3 o) {
        return new Vec3(x - o.x, y - o.y, z - o.z);
    }

    /** lengthSqr */
    public double m_82556_() {
        return x * x + y * y + z * z;
    }

    /** normalize: the zero vector stays zero */
    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82556_());
        return length < 1.0E-4 ? ZERO : new Vec3(x / length, y / length, z / length);
    }

    /** scale */
    public Vec3 m_82490_(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public Vec3 add(Vec3 o) {
        return new Vec3(x + o.x, y + o.y, z + o.z);
    }

    @Override
    public String toString() {
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
