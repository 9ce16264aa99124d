/*
 * isPresent checks only that a supplier exists, while Forge's also resolves it and needs a
 * non-null value.
 */
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/** Stand-in for Forge's lazily made, invalidatable capability value. */
public class LazyOptional<T> {

    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return valid && supplier != null;
    }

    public T orElse(T other) {
        if (!isPresent()) {
            return other;
        }
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }

    public void invalidate() {
        if (this != EMPTY) {
            valid = false;
        }
    }
}
