// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public int f_19797_;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final float width, height;
    private double x, y, z;
    private float yRot, xRot;
    private boolean shift;
    private RemovalReason removed;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** Yaw and pitch in degrees. */
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public float getEyeHeight() { return height * 0.85f; }

    public Vec3 m_146892_() { return new Vec3(x, y + getEyeHeight(), z); }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public double m_20280_(Entity o) { return position().m_82557_(o.position()); }

    public boolean m_6144_() { return shift; }

    public void setShiftKeyDown(boolean shift) { this.shift = shift; }

    public boolean m_6084_() { return removed == null; }

    public boolean isRemoved() { return removed != null; }

    public void m_142687_(RemovalReason reason) {
        removed = reason;
        level.removeEntity(this);
    }

    /** Drops a stack into the level at the entity's position. */
    public ItemEntity m_19983_(ItemStack stack) {
        // Spawns even an empty stack, and also on a client level, unlike Minecraft, whose version
        // returns null for an empty stack or on the client.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addEntity(item);
        return item;
    }

    /** Per-tick work. */
    public void m_6075_() {}

    /** The host's tick: the entity's work, then the tick count. */
    public void tick() {
        // The tick count rises after the entity's work here; Minecraft raises it in the level just
        // before calling tick.
        m_6075_();
        f_19797_++;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public enum RemovalReason { KILLED, DISCARDED }
}
