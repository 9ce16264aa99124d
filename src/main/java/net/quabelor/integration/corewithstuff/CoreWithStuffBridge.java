package net.quabelor.integration.corewithstuff;

import java.util.List;

import net.quabelor.AOCVLog;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Startup check for the CoreWithStuff ability types our powers depend on.
 * Logs an error when the mod is absent and a warning for each ability type
 * that is not registered.
 */
public final class CoreWithStuffBridge {

    /**
     * Also the namespace of every ability id that verify checks.
     */
    public static final String MOD_ID = "corewithstuff";

    /** Ability type paths within the CoreWithStuff namespace that our powers reference. */
    private static final List<String> REQUIRED_ABILITY_TYPES = List.of(
            "projectile",           // Homelander + Butcher
            "surface_movement",     // A-Train wall running
            "aoe_push",
            "screenshake",          // Soldier Boy
            "power_scanner",
            "power_manage_gui",
            "power_copy_gui"
    );

    private CoreWithStuffBridge() {}

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    /**
     * Logs abilities our powers rely on. A missing ability type is reported,
     * not fatal: the abilities using it simply do not appear.
     */
    public static void verify() {
        if (!isLoaded()) {
            AOCVLog.error(AOCVLog.CWS,
                    "CoreWithStuff is not loaded. The following powers will be missing abilities: Soldier Boy (countdown pull, screen shake), Homelander and Butcher (projectile), A-Train (wall running).");
            // Returning here skips the per-type lookups, so an absent mod produces one error
            // instead of seven warnings.
            return;
        }
        for (String path : REQUIRED_ABILITY_TYPES) {
            ResourceLocation abilityId = new ResourceLocation(MOD_ID, path);
            if (!PalladiumAbilityLookup.exists(abilityId)) {
                AOCVLog.warn(AOCVLog.CWS,
                        "Ability type '{}' is referenced by our powers but is not registered. "
                                + "The abilities using it will not appear.",
                        abilityId);
            }
        }
        // The count is of types checked, not types found, and it is logged even when warnings
        // fired above.
        AOCVLog.info(AOCVLog.CWS, "Verified {} required ability types", REQUIRED_ABILITY_TYPES.size());
    }
}
