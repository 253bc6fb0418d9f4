// Plain stand-in for Minecraft's Level: a map of block states, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }

    public record Explosion(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {}

    public record Sound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record ScheduledTick(BlockPos pos, Fluid fluid, int delay) {}

    /** isClientSide. */
    public final boolean f_46443_;
    /** random. */
    public final RandomSource f_46441_;
    private final String dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public final List<Explosion> explosions = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    protected Level(boolean clientSide, String dimension, long seed) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.f_46441_ = new RandomSource(seed);
    }

    public String getDimension() {
        return dimension;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return state.m_60734_().m_5888_(state);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> getBlockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /**
     * setBlock: stores the state; a changed block gets the old block's onRemove, loses its block
     * entity and gets the new block's; flag bit 1 notifies the six neighbours and updates their shapes.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        BlockPos at = pos.m_7949_();
        if (state.m_60795_()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        old.m_60734_().m_6810_(old, this, at, state, false);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(at);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.m_142194_(at, state);
                if (blockEntity != null && blockEntity.m_58903_().m_155262_(state)) {
                    blockEntity.m_142339_(this);
                    blockEntities.put(at, blockEntity);
                }
            }
        } else if (blockEntities.containsKey(at)) {
            blockEntities.get(at).m_155250_(state);
        }
        // Shape updates here also need bit 1 and recurse without limit; Minecraft does them unless
        // bit 16 is set and caps the depth.
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = at.m_121945_(direction);
                BlockState neighborState = m_8055_(neighbor);
                neighborState.m_60734_().m_6861_(neighborState, this, neighbor, state.m_60734_(), at, false);
            }
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = at.m_121945_(direction);
                BlockState neighborState = m_8055_(neighbor);
                BlockState updated = neighborState.m_60734_().m_7417_(neighborState, direction.m_122424_(), m_8055_(at), this, neighbor, at);
                if (!updated.equals(neighborState)) {
                    m_7731_(neighbor, updated, flags);
                }
            }
        }
        return true;
    }

    /** removeBlock. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // isMoving is ignored and the block always becomes air; Minecraft keeps any fluid at the
        // position.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Fills a box of positions with one state, corners included. */
    public void fill(BlockPos from, BlockPos to, BlockState state, int flags) {
        for (int x = from.m_123341_(); x <= to.m_123341_(); x++) {
            for (int y = from.m_123342_(); y <= to.m_123342_(); y++) {
                for (int z = from.m_123343_(); z <= to.m_123343_(); z++) {
                    m_7731_(new BlockPos(x, y, z), state, flags);
                }
            }
        }
    }

    /**
     * Only recorded: tick never runs these, whereas Minecraft ticks the fluid once the delay
     * passes.
     */
    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), fluid, delay));
    }

    /** getGameTime. */
    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** getMinBuildHeight. */
    public int m_141937_() {
        // Fixed for every dimension here; Minecraft takes build limits from the dimension type.
        return -64;
    }

    /** getMaxBuildHeight. */
    public int m_151558_() {
        return 320;
    }

    /** playSound. */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Recorded only; the player argument, which Minecraft leaves out of the broadcast, is
        // ignored.
        sounds.add(new Sound(pos, sound, source, volume, pitch));
    }

    /** explode: recorded, nothing is broken. */
    public void m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, x, y, z, power, interaction));
    }

    /** addFreshEntity. */
    public boolean m_7967_(Entity entity) {
        // Always accepts, even an entity already present; Minecraft's server refuses one whose
        // UUID is already loaded.
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    /** getEntitiesOfClass. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** getEntities. */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = m_6443_(Entity.class, box, predicate);
        found.remove(except);
        return found;
    }

    /** getSignal: what the block at pos sends towards the given side. */
    public int m_277185_(BlockPos pos, Direction direction) {
        BlockState state = m_8055_(pos);
        Block block = state.m_60734_();
        // Only signal sources count here; Minecraft also has a conducting block pass on the
        // strongest direct signal it receives.
        return block.m_7899_(state) ? block.m_6378_(state, this, pos, direction) : 0;
    }

    /** hasNeighborSignal. */
    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (m_277185_(pos.m_121945_(direction), direction) > 0) {
                return true;
            }
        }
        return false;
    }

    /** One game tick: time, the block entities' tickers, then the entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // Block entities tick before entities here; Minecraft's server ticks entities first.
        for (BlockEntity blockEntity : getBlockEntities()) {
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = blockEntity.m_58900_();
            if (blockEntities.get(pos) == blockEntity && state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, blockEntity.m_58903_());
                if (ticker != null) {
                    ticker.m_155252_(this, pos, state, blockEntity);
                }
            }
        }
        for (Entity entity : getEntities()) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }
}
