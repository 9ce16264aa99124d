package net.minecraft.world.entity.item;

import host.Game;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's item on the ground: it moves by its motion each tick, slowing as on the
 * ground, and once its pickup delay has run out a player within a block takes it into an empty hand.
 */
public class ItemEntity extends Entity {

    private static final double FRICTION = 0.6 * 0.98;

    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0, "item", null, 0.25F, 0.25F);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    /** setPickUpDelay */
    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    public int getPickupDelay() {
        return pickupDelay;
    }

    @Override
    public void tick() {
        Vec3 motion = getDeltaMovement();
        setPos(m_20185_() + motion.x, m_20186_() + motion.y, m_20189_() + motion.z);
        m_20256_(motion.m_82490_(FRICTION));
        f_19812_ = false;
        if (pickupDelay > 0) {
            pickupDelay--;
            return;
        }
        for (Player player : level.m_6907_()) {
            if (player.m_6084_() && player.m_20280_(this) <= 1.5 * 1.5 && player.m_21205_().m_41619_()) {
                player.m_21008_(InteractionHand.MAIN_HAND, item);
                Game.show(player, "picked up " + item);
                level.removeEntity(this);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "item " + m_19879_() + " (" + item + ") at " + m_20182_();
    }
}
