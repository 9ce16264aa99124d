/*
 * Player events hold their player and the extra fields each kind needs; getEntity narrows the
 * entity to Player by cast.
 */
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Stand-in for Forge's player events. */
public class PlayerEvent extends LivingEvent {

    public PlayerEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    /** A new player entity replaces the old one after a death or the return from the End. */
    public static class Clone extends PlayerEvent {

        private final Player original;
        private final boolean wasDeath;

        public Clone(Player player, Player original, boolean wasDeath) {
            super(player);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public Player getOriginal() {
            return original;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {

        private final boolean endConquered;

        public PlayerRespawnEvent(Player player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }

        public boolean isEndConquered() {
            return endConquered;
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {

        private final ResourceLocation from;
        private final ResourceLocation to;

        /**
         * Dimensions are ResourceLocations here, while Forge's event gives ResourceKey<Level>
         * values.
         */
        public PlayerChangedDimensionEvent(Player player, ResourceLocation from, ResourceLocation to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        public ResourceLocation getFrom() {
            return from;
        }

        public ResourceLocation getTo() {
            return to;
        }
    }

    /** The player starts seeing the target entity. */
    public static class StartTracking extends PlayerEvent {

        private final Entity target;

        public StartTracking(Player player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
