package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** Stand-in for Forge's event that carries a generic type; listeners see it only for their type argument. */
public class GenericEvent<T> extends Event {

    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
