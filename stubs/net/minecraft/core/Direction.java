// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.core;

public enum Direction {
    /**
     * DOWN and UP give yRot 0 here; Minecraft's toYRot gives 270.
     */
    DOWN(0, -1, 0, 0), UP(0, 1, 0, 0), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    public final int dx, dy, dz;
    private final float yRot;

    Direction(int dx, int dy, int dz, float yRot) {
        this.dx = dx; this.dy = dy; this.dz = dz; this.yRot = yRot;
    }

    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }

    public float m_122435_() { return yRot; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public enum Axis { X, Y, Z }
}
