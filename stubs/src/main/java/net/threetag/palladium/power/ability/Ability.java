package net.threetag.palladium.power.ability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladiumcore.registry.PalladiumRegistry;

/** Stand-in for Palladium's ability type, with its properties; built in: palladium:dummy (the plain type), palladium:command. */
public class Ability {

    public static final PalladiumRegistry<Ability> REGISTRY = new PalladiumRegistry<>();

    static {
        REGISTRY.register(new ResourceLocation("palladium", "dummy"), new Ability());
        REGISTRY.register(new ResourceLocation("palladium", "command"), new CommandAbility());
    }

    private final PropertyManager properties = new PropertyManager();

    public <T> Ability withProperty(PalladiumProperty<T> property, T value) {
        properties.register(property, value);
        return this;
    }

    public PropertyManager getPropertyManager() {
        return properties;
    }

    /** Called on the tick an instance of this ability becomes enabled, before tick. */
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
    }

    /** Called on the tick an instance of this ability stops being enabled, after tick. */
    public void lastTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
    }

    /** Called every tick for each instance of this ability, enabled or not. */
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
    }
}
