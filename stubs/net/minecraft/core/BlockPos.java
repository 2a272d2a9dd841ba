// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int m_123342_() { return y; }

    public BlockPos m_7494_() { return relative(Direction.UP); }

    public BlockPos m_7495_() { return relative(Direction.DOWN); }

    public BlockPos relative(Direction d) { return new BlockPos(x + d.dx, y + d.dy, z + d.dz); }

    /** 26 bits x, 26 bits z, 12 bits y. */
    public long m_121878_() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public double m_123331_(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
