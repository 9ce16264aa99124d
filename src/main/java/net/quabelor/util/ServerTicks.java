package net.quabelor.util;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The server tick count shared by the handlers and conditions that measure time windows.
 */
public final class ServerTicks {

    /** Ticks the server has started since the mod was loaded. */
    private static long ticks;

    private ServerTicks() {}

    /** The current server tick. */
    public static long now() {
        return ticks;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counted at START, so every END-phase handler of a tick reads the same value.
        if (event.phase == TickEvent.Phase.START) {
            ticks++;
        }
    }
}
