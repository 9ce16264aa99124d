package net.threetag.palladium.power.ability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.PowerHandler;

/** Stand-in for Palladium's ability queries. */
public class AbilityUtil {

    /** Whether the entity holds the power; in the stand-in superpowers are the one source. */
    public static boolean hasPower(LivingEntity entity, ResourceLocation power) {
        return PowerHandler.of(entity).has(power);
    }

    public static boolean isEnabled(LivingEntity entity, ResourceLocation power, String abilityKey) {
        AbilityInstance ability = PowerHandler.of(entity).ability(power, abilityKey);
        return ability != null && ability.isEnabled();
    }
}
