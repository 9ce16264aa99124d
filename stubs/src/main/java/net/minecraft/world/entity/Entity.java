package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Stand-in for Minecraft's entity: id, UUID, level, position and motion, tags, sneaking, and the
 * capabilities Forge attaches when the entity is made.
 */
public abstract class Entity {

    /** The one id counter of the game. */
    private static int nextId = 1;

    private final int id;
    private final UUID uuid;
    private final String name;
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    /** hasImpulse */
    public boolean f_19812_;
    private final Set<String> tags = new HashSet<>();
    private boolean shiftKeyDown;
    private boolean removed;
    private final float width;
    private final float height;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capabilitiesValid = true;

    /** An id of 0 takes the next one from the counter; a client copy passes its server entity's id. */
    protected Entity(Level level, int id, String name, UUID uuid, float width, float height) {
        this.level = level;
        // Vanilla's constructor takes no id: it counts with an AtomicInteger, and the client sets
        // the server's id later through setId.
        this.id = id == 0 ? nextId++ : id;
        this.name = name;
        // Derived from the id, so it repeats from run to run; vanilla entities draw a random UUID.
        this.uuid = uuid != null ? uuid : UUID.nameUUIDFromBytes(("entity:" + this.id).getBytes(StandardCharsets.UTF_8));
        this.width = width;
        this.height = height;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = new LinkedHashMap<>(event.getCapabilities());
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer: null on the client */
    public MinecraftServer m_20194_() {
        return level == null ? null : level.getServer();
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** removeTag */
    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        // Built fresh from the position and a fixed width and height; vanilla keeps a stored box
        // sized by the entity type and pose.
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** distanceToSqr(Entity) */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    /** getBbHeight */
    public float m_20206_() {
        return height;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Takes no removal reason, unlike vanilla's setRemoved.
     */
    public void setRemoved() {
        removed = true;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean value) {
        shiftKeyDown = value;
    }

    /** getName */
    public Component m_7755_() {
        // Always the name given at construction; vanilla uses the custom name or else the entity
        // type's name.
        return Component.m_237113_(name);
    }

    /** getScoreboardName */
    public String m_6302_() {
        return uuid.toString();
    }

    /** One game tick of this entity. */
    public void tick() {
    }

    // --- Forge capabilities ---------------------------------------------------------------------

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (!capabilitiesValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /** Each saved provider's NBT under its capability id. */
    @SuppressWarnings("unchecked")
    public CompoundTag saveCapabilities() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> saved) {
                tag.put(key.toString(), ((INBTSerializable<CompoundTag>) saved).serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void loadCapabilities(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> saved && tag.getAllKeys().contains(key.toString())) {
                ((INBTSerializable<CompoundTag>) saved).deserializeNBT(tag.getCompound(key.toString()));
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
