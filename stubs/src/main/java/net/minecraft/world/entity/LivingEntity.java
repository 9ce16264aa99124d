package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import host.Game;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Stand-in for Minecraft's living entity: health, effects, two hands, damage and death. A plain one is a mob. */
public class LivingEntity extends Entity {

    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;

    public LivingEntity(Level level, String name, float health) {
        this(level, 0, name, null, health);
    }

    protected LivingEntity(Level level, int id, String name, UUID uuid, float health) {
        // Every living entity here is 0.6 by 1.8; vanilla sizes each by its type.
        super(level, id, name, uuid, 0.6F, 1.8F);
        this.health = health;
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    /**
     * hurt: on the server, posts LivingHurtEvent (cancelable, amount settable), then takes the
     * amount off health; at 0 the entity dies.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        // Skips vanilla's invulnerability, hurt cooldown, armor and resistance, so only
        // LivingHurtEvent can change the amount.
        if (level.m_5776_() || !m_6084_() || health <= 0) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            Game.show(this, "hurt cancelled");
            return false;
        }
        float dealt = event.getAmount();
        health = Math.max(0F, health - dealt);
        Game.show(this, "hurt: " + dealt + " " + source.getMsgId() + " damage, health " + health);
        if (health <= 0F) {
            die();
        }
        return true;
    }

    /** Death of a mob: it leaves the level. */
    protected void die() {
        Game.show(this, "died");
        // No LivingDeathEvent, loot or death animation; the entity leaves at once.
        level.removeEntity(this);
    }

    /** addEffect: replaces an effect of the same type */
    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces outright, where vanilla merges with an existing effect of the same type.
        effects.put(effect.getEffect(), effect);
        Game.show(this, "effect: " + effect);
        return true;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        if (effects.remove(effect) == null) {
            return false;
        }
        Game.show(this, "effect removed: " + effect);
        return true;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    /** getRandom: the game's one random source */
    public RandomSource m_217043_() {
        return level.m_213780_();
    }

    @Override
    public void tick() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance effect = it.next();
            if (!effect.tick()) {
                it.remove();
                Game.show(this, "effect ended: " + effect.getEffect());
            }
        }
    }
}
