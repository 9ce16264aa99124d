/*
 * Declares the mod's single Palladium ability type in the age_of_compound_v namespace. The entry
 * is queued when the class loads, and init hands the queue to Palladium's ability registry. A
 * throw during init is logged instead of propagated, so the heartbeat vision ability is absent but
 * startup continues.
 */
package net.quabelor.integration.palladium;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.abilities.HeartbeatVisionAbility;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladiumcore.registry.DeferredRegister;
import net.threetag.palladiumcore.registry.RegistrySupplier;

/**
 * AOCV-authored Palladium ability types. Parallels {@link AOCVConditions}:
 * registration failures are logged instead of crashing.
 */
public final class AOCVAbilities {

    public static final DeferredRegister<Ability> ABILITIES =
            DeferredRegister.create("age_of_compound_v", Ability.REGISTRY);

    /**
     * Full id is age_of_compound_v:heartbeat_vision; the supplier resolves only after init has
     * registered ABILITIES.
     */
    public static final RegistrySupplier<HeartbeatVisionAbility> HEARTBEAT_VISION =
            ABILITIES.register("heartbeat_vision", HeartbeatVisionAbility::new);

    private AOCVAbilities() {}

    public static void init() {
        try {
            ABILITIES.register();
            // The count is fixed text, so it must be edited by hand when an entry is added above.
            AOCVLog.info(AOCVLog.PALLADIUM, "Registered 1 ability type");
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "registering ability types", t);
        }
    }
}
