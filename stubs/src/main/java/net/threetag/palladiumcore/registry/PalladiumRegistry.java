package net.threetag.palladiumcore.registry;

import net.minecraft.core.MappedRegistry;

/** Stand-in for palladiumcore's registry of ids to values. */
public class PalladiumRegistry<T> extends MappedRegistry<T> {
}
