package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's registry event, posted once on each mod bus; every deferred register fills its registry then. */
public class RegisterEvent extends Event {
}
