package net.minecraft.core;

/** Stand-in for Minecraft's holder of a registry value. */
public interface Holder<T> {

    /** value */
    T m_203334_();

    /** direct: a holder of a value not looked up in a registry */
    static <T> Holder<T> m_205709_(T value) {
        return new Reference<>(value);
    }

    /** A holder bound to one value. */
    class Reference<T> implements Holder<T> {

        private final T value;

        public Reference(T value) {
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }
    }
}
