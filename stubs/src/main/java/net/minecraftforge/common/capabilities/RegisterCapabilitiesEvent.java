package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's mod bus event in which capability types are registered. */
public class RegisterCapabilitiesEvent extends Event {

    public <T> void register(Class<T> type) {
        CapabilityManager.register(type);
    }
}
