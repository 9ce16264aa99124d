package net.quabelor.state;

import net.quabelor.AOCVLog;
import net.quabelor.network.AOCVNetwork;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registration, attachment and lifecycle for the player state capability.
 */
public final class AOCVCapabilities {

    public static final Capability<AOCVPlayerState> PLAYER_STATE =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation ID = new ResourceLocation("age_of_compound_v", "player_state");

    private AOCVCapabilities() {}

    /** Adds the capability registration listener to the mod bus. */
    public static void register(IEventBus modBus) {
        // Only the registration listener goes on the mod bus here. The @SubscribeEvent handlers in
        // this class are not added by this method.
        modBus.addListener(AOCVCapabilities::onRegisterCapabilities);
    }

    private static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(AOCVPlayerState.class);
        AOCVLog.info(AOCVLog.STATE, "Registered player state capability");
    }

    /** The state for {@code player}, or null if the player is null or has none. */
    @Nullable
    public static AOCVPlayerState get(@Nullable Player player) {
        if (player == null) {
            return null;
        }
        return player.getCapability(PLAYER_STATE).orElse(null);
    }

    @SubscribeEvent
    public static void attachToPlayer(AttachCapabilitiesEvent<Entity> event) {
        // The key check keeps the same capability id from being added twice to one entity.
        if (event.getObject() instanceof Player && !event.getCapabilities().containsKey(ID)) {
            event.addCapability(ID, new Provider());
        }
    }

    /**
     * Copies state across the clone that happens on death and on returning from the End.
     *
     * <p>A clone that was not a death (returning from the End) copies everything; a death keeps only what
     * {@link AOCVPlayerState#copyForRespawn} lets survive it.
     *
     * <p>The original's caps must be revived before they can be read.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // An invalidated optional is empty, so without reviving, get(original) would return null
        // and nothing would be copied.
        event.getOriginal().reviveCaps();
        try {
            AOCVPlayerState oldState = get(event.getOriginal());
            AOCVPlayerState newState = get(event.getEntity());
            if (oldState == null || newState == null) {
                return;
            }

            boolean wasEndConquered = !event.isWasDeath();

            newState.copyForRespawn(oldState, wasEndConquered);
        } catch (Exception e) {
            // Losing doses on a death is far better than crashing someone's respawn.
            AOCVLog.failure(AOCVLog.STATE, "copying player state on clone", e);
        } finally {
            // This sits in finally so the original's caps are invalidated again even if copying
            // throws.
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        syncTo(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncTo(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Resend the state after a dimension change.
        syncTo(event.getEntity());
    }

    /** A player coming into view needs that player's state sent to the viewer. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof Player target && event.getEntity() instanceof ServerPlayer viewer) {
            AOCVPlayerState state = get(target);
            if (state != null) {
                // The target's entity id goes with the state, so the viewer applies it to that
                // player rather than to itself.
                AOCVNetwork.sendStateTo(viewer, target.m_19879_(), state);
            }
        }
    }

    /**
     * Flushes dirty state.
     *
     * <p>Dirty-flag batching rather than sync-on-change: several changes in the same tick collapse into one packet.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = get(player);
            if (state != null && state.isDirty()) {
                // Any number of setter calls during a tick lead to one broadcast per player at the
                // end of that tick.
                state.clearDirty();
                AOCVNetwork.broadcastState(player, state);
            }
        }
    }

    private static void syncTo(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            AOCVPlayerState state = get(serverPlayer);
            if (state != null) {
                // Sends at once and also leaves the state dirty, so the end-of-tick flush sends it
                // again.
                state.markDirty();
                AOCVNetwork.broadcastState(serverPlayer, state);
            }
        }
    }

    /**
     * Holds one {@link AOCVPlayerState} per player and serialises it into the player's NBT.
     */
    public static class Provider implements ICapabilitySerializable<CompoundTag> {

        /**
         * Each provider holds one state, and a cloned player entity gets a fresh provider. That is
         * why onClone has to copy across.
         */
        private final AOCVPlayerState state = new AOCVPlayerState();
        private final LazyOptional<AOCVPlayerState> optional = LazyOptional.of(() -> state);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Hands out the state only for PLAYER_STATE. Any other capability gets an empty
            // optional.
            return PLAYER_STATE.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            return state.save();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            state.load(nbt);
        }

        /** Invalidates the optional handed out for this state. */
        public void invalidate() {
            optional.invalidate();
        }
    }
}
