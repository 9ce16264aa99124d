package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stand-in for Forge's event bus. Listeners are methods found by {@link SubscribeEvent} or lambdas
 * from addListener; post calls those whose parameter type fits, highest priority first, and stops
 * at a cancelled event.
 */
public class EventBus implements IEventBus {

    private record Listener(EventPriority priority, Class<?> type, Type generic, Consumer<Event> call, boolean lambda) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : clazz.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            method.setAccessible(true);
            Type param = method.getGenericParameterTypes()[0];
            Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            Object instance = isClass ? null : target;
            add(new Listener(annotation.priority(), method.getParameterTypes()[0], generic, event -> {
                try {
                    method.invoke(instance, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }, false));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // A lambda keeps no record of its parameter type, so the type is found when an event of
        // another type fails the lambda's own cast (see post).
        add(new Listener(priority, Event.class, null, event -> consumer.accept((T) event), true));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.type.isInstance(event)) {
                continue;
            }
            if (listener.generic != null && event instanceof GenericEvent<?> g && !listener.generic.equals(g.getGenericType())) {
                continue;
            }
            try {
                listener.call.accept(event);
            } catch (ClassCastException e) {
                // The cast in a lambda's own bridge leaves this class as the top frame; a cast
                // failing inside the listener's body is a real error.
                if (!listener.lambda || !EventBus.class.getName().equals(topFrameClass(e))) {
                    throw e;
                }
            }
            if (event.isCanceled()) {
                return true;
            }
        }
        return event.isCanceled();
    }

    private static String topFrameClass(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (!frame.getClassName().contains("$$Lambda")) {
                return frame.getClassName().replaceAll("\\$.*", "");
            }
        }
        return "";
    }
}
