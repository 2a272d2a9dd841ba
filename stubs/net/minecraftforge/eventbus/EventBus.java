// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/** Dispatches by the event type each listener takes. */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot tell the event type of " + listener);
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            // Every matching listener runs, even after cancellation; Forge skips listeners that
            // are not registered to receive cancelled events.
            if (l.type.isInstance(event)) l.consumer.accept(event);
        }
        return event.isCanceled();
    }

    public List<Class<?>> listenedTypes() { return listeners.stream().<Class<?>>map(Listener::type).toList(); }
}
