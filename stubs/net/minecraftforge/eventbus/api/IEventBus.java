// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** True when the event was cancelled. */
    boolean post(Event event);
}
