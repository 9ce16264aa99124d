package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's event base class: an event that a {@link Cancelable} subclass may cancel. */
public class Event {

    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(getClass().getSimpleName() + " is not cancelable");
        }
        canceled = cancel;
    }
}
