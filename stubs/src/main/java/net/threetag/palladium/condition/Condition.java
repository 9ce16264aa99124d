package net.threetag.palladium.condition;

import net.threetag.palladium.util.context.DataContext;

/** Stand-in for Palladium's condition: true or false for a context. */
public abstract class Condition {

    public abstract boolean active(DataContext context);

    public abstract ConditionSerializer getSerializer();
}
