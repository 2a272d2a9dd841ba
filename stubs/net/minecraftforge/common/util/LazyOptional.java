// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Resolves its supplier once; empty after invalidate. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T value;
    private boolean valid;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * This reports validity without calling the supplier; Forge resolves the supplier and requires
     * a non-null value.
     */
    public boolean isPresent() { return valid; }

    public Optional<T> resolve() {
        if (!valid) return Optional.empty();
        if (value == null) value = supplier.get();
        return Optional.ofNullable(value);
    }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }

    public void invalidate() { valid = false; }
}
