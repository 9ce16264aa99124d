package net.quabelor.integration.corewithstuff;

import net.quabelor.AOCVLog;
import net.minecraft.resources.ResourceLocation;
import net.threetag.palladium.power.ability.Ability;

/**
 * Isolates the one spot where we touch Palladium's ability registry
 * ({@link Ability#REGISTRY}). If registry access throws, we log and
 * report the ability type as absent rather than crashing.
 */
final class PalladiumAbilityLookup {

    private PalladiumAbilityLookup() {}

    /**
     * Returns false both when the id is unregistered and when the lookup throws, so a failed
     * lookup also triggers a warning in verify.
     */
    static boolean exists(ResourceLocation abilityId) {
        try {
            return Ability.REGISTRY.containsKey(abilityId);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "looking up ability type " + abilityId, t);
            return false; // can't confirm — treat as missing, but never crash
        }
    }
}
