package net.threetag.palladium.power;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Palladium's superpower access, per entity. */
public class SuperpowerUtil {

    public static boolean hasSuperpower(LivingEntity entity, ResourceLocation power) {
        return PowerHandler.of(entity).has(power);
    }

    /** False for an unknown power or one the entity already has. */
    public static boolean addSuperpower(LivingEntity entity, ResourceLocation power) {
        return PowerHandler.of(entity).add(power);
    }

    /** False when the entity does not have the power. */
    public static boolean removeSuperpower(LivingEntity entity, ResourceLocation power) {
        return PowerHandler.of(entity).remove(power);
    }

    public static void removeAllSuperpowers(LivingEntity entity) {
        PowerHandler.of(entity).removeAll();
    }
}
