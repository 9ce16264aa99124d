package net.threetag.palladium.util.context;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.ability.AbilityInstance;

/** Stand-in for Palladium's context a condition is checked in: the entity and, for an ability's conditions, the ability. */
public class DataContext {

    private final LivingEntity entity;
    private final AbilityInstance ability;

    public DataContext(LivingEntity entity, AbilityInstance ability) {
        this.entity = entity;
        this.ability = ability;
    }

    public LivingEntity getLivingEntity() {
        return entity;
    }

    /** The ability whose conditions are checked, or null. */
    public AbilityInstance getAbility() {
        return ability;
    }
}
