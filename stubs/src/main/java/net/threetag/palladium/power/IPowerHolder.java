package net.threetag.palladium.power;

import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Palladium's holder of an entity's powers. */
public interface IPowerHolder {
    LivingEntity getEntity();
}
