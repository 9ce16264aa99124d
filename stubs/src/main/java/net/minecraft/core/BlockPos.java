package net.minecraft.core;

/** Stand-in for Minecraft's integer block position. */
public record BlockPos(int x, int y, int z) {

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public String toString() {
        // The game's Vec3i prints BlockPos{x=1, y=2, z=3} instead.
        return x + " " + y + " " + z;
    }
}
