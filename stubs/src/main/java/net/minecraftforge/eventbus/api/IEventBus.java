package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's event bus interface. */
public interface IEventBus {

    /** Adds the static {@link SubscribeEvent} methods of a class, or the instance methods of an object. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    /** Calls every fitting listener by priority; returns true if the event ended up cancelled. */
    boolean post(Event event);
}
