package net.minecraft.network.chat;

/** Stand-in for Minecraft's hover tooltip on chat text. */
public class HoverEvent {

    /**
     * Only SHOW_TEXT exists here, while Minecraft also has SHOW_ITEM and SHOW_ENTITY.
     */
    public static class Action<T> {
        /** SHOW_TEXT */
        public static final Action<Component> f_130831_ = new Action<>();
    }

    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() {
        return action;
    }

    public Object getValue() {
        return value;
    }
}
