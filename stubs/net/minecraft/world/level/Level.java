// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Block states by position (air elsewhere), their block entities, and entities. */
public class Level implements LevelAccessor {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** Sets the state; unless flag 16, each neighbour's m_7417_ gives the state it keeps. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.invalidateCaps();
        }
        if (state.m_60734_() == Blocks.f_50016_) states.remove(pos);
        else states.put(pos, state);
        if (state.m_60734_() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
            BlockEntity be = block.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        // Shape updates recurse with no depth limit and flags 1 and 2 have no effect, unlike
        // Minecraft, which caps this recursion and uses those flags for neighbour notices and
        // client sync.
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos at = pos.relative(d);
                BlockState neighbour = m_8055_(at);
                m_7731_(at, neighbour.m_60734_().m_7417_(neighbour, d.getOpposite(), m_8055_(pos), this, at, pos), flags);
            }
        }
        return true;
    }

    /**
     * Always sets air and ignores moving, unlike Minecraft, which leaves water behind in a
     * waterlogged spot.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_46597_(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * A fixed 320 for every level, where Minecraft takes it from the dimension.
     */
    public int m_151558_() { return 320; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().intersects(box)).toList();
    }

    public void addEntity(Entity entity) {
        if (!entity.isRemoved()) entities.add(entity);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> entities() { return List.copyOf(entities); }

    /** One game tick for every entity. */
    public void tick() { entities().forEach(Entity::tick); }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_5898_(Player player, int event, BlockPos pos, int data) {}

    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
}
