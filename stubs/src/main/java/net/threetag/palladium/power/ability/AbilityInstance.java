package net.threetag.palladium.power.ability;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;

/**
 * Stand-in for Palladium's ability of one entity: unlocked and enabled by its conditions each tick,
 * counting the ticks it has been enabled (0 on the first).
 */
public class AbilityInstance {

    private final Ability ability;
    private final PropertyManager properties;
    private final List<Condition> unlocking;
    private final List<Condition> enabling;
    private boolean unlocked;
    private boolean enabled;
    private int enabledTicks;
    private boolean keyHeld;
    private boolean toggledOn;
    private boolean keyPressed;

    public AbilityInstance(Ability ability, PropertyManager properties, List<Condition> unlocking, List<Condition> enabling) {
        this.ability = ability;
        this.properties = properties;
        this.unlocking = unlocking;
        this.enabling = enabling;
    }

    public <T> T getProperty(PalladiumProperty<T> property) {
        return properties.get(property);
    }

    public int getEnabledTicks() {
        return enabledTicks;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isKeyHeld() {
        return keyHeld;
    }

    public boolean isToggledOn() {
        return toggledOn;
    }

    /** Whether the key was pressed since the last tick. */
    public boolean wasKeyPressed() {
        return keyPressed;
    }

    /** The ability's key is pressed (a toggle flips) or released. */
    public void setKey(boolean down) {
        if (down) {
            toggledOn = !toggledOn;
            keyPressed = true;
        }
        keyHeld = down;
    }

    /** One tick: conditions first, then the ability type's own tick, with its first and last ticks. */
    public void tick(LivingEntity entity, IPowerHolder holder) {
        DataContext context = new DataContext(entity, this);
        boolean wasEnabled = enabled;
        unlocked = unlocking.stream().allMatch(c -> c.active(context));
        enabled = unlocked && enabling.stream().allMatch(c -> c.active(context));
        keyPressed = false;
        if (!enabled) {
            enabledTicks = 0;
        }
        if (enabled && !wasEnabled) {
            ability.firstTick(entity, this, holder, true);
        }
        ability.tick(entity, this, holder, enabled);
        if (!enabled && wasEnabled) {
            ability.lastTick(entity, this, holder, false);
        }
        if (enabled) {
            enabledTicks++;
        }
    }
}
