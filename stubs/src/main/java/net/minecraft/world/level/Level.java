package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft's level: a dimension's entities and blocks. */
public abstract class Level implements BlockGetter {

    /** How the blocks of an explosion are treated. */
    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    private final ResourceLocation dimension;
    private final boolean clientSide;
    private final RandomSource random;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceLocation dimension, boolean clientSide, RandomSource random) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = random;
    }

    public ResourceLocation dimension() {
        return dimension;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** The server of a server level; null on the client. */
    public MinecraftServer getServer() {
        return null;
    }

    /** playSound: heard by the players in range, except the one given */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    /** explode */
    public void m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
    }

    /** getEntitiesOfClass(Class, AABB, Predicate) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                out.add(type.cast(entity));
            }
        }
        return out;
    }

    /** getEntitiesOfClass(Class, AABB) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** destroyBlock: the block becomes air; with drop its item, if the game has one, lands on the ground */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        setBlock(pos, BlockState.AIR);
        System.out.println("block at " + pos + ": " + state + " broken");
        // Drops the item registered under the block's own id, where vanilla rolls the block's loot
        // table and also plays break effects.
        ResourceLocation item = new ResourceLocation(state.getName());
        if (drop && BuiltInRegistries.f_257033_.containsKey(item)) {
            m_7967_(new ItemEntity(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5,
                    new ItemStack(BuiltInRegistries.f_257033_.m_7745_(item))));
        }
        return true;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always accepts: Forge's server level posts EntityJoinLevelEvent and refuses an entity
        // whose UUID is already present, but this stub does neither.
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        entity.setRemoved();
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return random;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }
}
