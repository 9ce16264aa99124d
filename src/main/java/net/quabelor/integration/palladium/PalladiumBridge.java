package net.quabelor.integration.palladium;

import java.util.List;

import net.quabelor.AOCVLog;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.threetag.palladium.power.SuperpowerUtil;
import net.threetag.palladium.power.ability.AbilityUtil;
import net.threetag.palladiumcore.forge.PalladiumCoreForge;

/**
 * All access to the Palladium power/ability API lives in this class.
 *
 * Every call is wrapped in try/catch on purpose: a failing Palladium call
 * degrades to "no power / ability missing" with a logged failure instead of
 * a crash.
 */
public final class PalladiumBridge {

    /**
     * Namespace of every power id below and of the mod bus registration. Matches the string
     * written out in AOCVConditions and AOCVAbilities.
     */
    private static final String NS = "age_of_compound_v";

    public static final ResourceLocation POWER_HOMELANDER  = power("homelander");
    public static final ResourceLocation POWER_A_TRAIN     = power("a_train");
    public static final ResourceLocation POWER_SOLDIER_BOY = power("soldier_boy");
    public static final ResourceLocation POWER_TRANSLUCENT = power("translucent");
    public static final ResourceLocation POWER_QUEEN_MAEVE = power("queen_maeve");
    public static final ResourceLocation POWER_STARLIGHT   = power("starlight");
    public static final ResourceLocation POWER_BUTCHER     = power("butcher");
    public static final ResourceLocation POWER_SHRINK      = power("shrink");

    /** Powers that can be stolen, checked in this order. */
    public static final List<ResourceLocation> STEALABLE_POWERS = List.of(
            POWER_HOMELANDER, POWER_SOLDIER_BOY, POWER_QUEEN_MAEVE, POWER_A_TRAIN,
            POWER_STARLIGHT, POWER_TRANSLUCENT, POWER_BUTCHER, POWER_SHRINK);

    /**
     * hasSuperStrength reads only this list, so a power absent here never counts as strong.
     */
    public static final List<ResourceLocation> SUPER_STRENGTH_POWERS = List.of(
            POWER_HOMELANDER, POWER_SOLDIER_BOY, POWER_QUEEN_MAEVE, POWER_STARLIGHT);

    /**
     * hasAnyMaskedPower reads only this list; Translucent and Shrink are left out.
     */
    public static final List<ResourceLocation> MASKED_POWERS = List.of(
            POWER_HOMELANDER, POWER_A_TRAIN, POWER_SOLDIER_BOY, POWER_QUEEN_MAEVE,
            POWER_STARLIGHT, POWER_BUTCHER);

    /** The powers a {@code temp_v} dose can draw from. */
    public static final List<ResourceLocation> TEMP_V_POOL = List.of(
            POWER_A_TRAIN, POWER_TRANSLUCENT, POWER_STARLIGHT, POWER_SHRINK,
            POWER_BUTCHER, POWER_QUEEN_MAEVE);

    /** The powers a {@code temp_v} dose can never grant. */
    public static final List<ResourceLocation> TEMP_V_FORBIDDEN = List.of(
            POWER_HOMELANDER, POWER_SOLDIER_BOY);

    /** Ability key of the laser eyes ability in the laser powers. */
    public static final String ABILITY_LASER_EYES = "LaserEyes";

    private PalladiumBridge() {}

    /**
     * For example, power("butcher") gives age_of_compound_v:butcher.
     */
    private static ResourceLocation power(String path) {
        return new ResourceLocation(NS, path);
    }

    public static void registerModEventBus(IEventBus modBus) {
        try {
            // On failure startup continues with a logged error.
            PalladiumCoreForge.registerModEventBus(NS, modBus);
            AOCVLog.info(AOCVLog.PALLADIUM, "Mod event bus registered with palladiumcore");
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "registering mod event bus", t);
        }
    }

    /**
     * Checks through SuperpowerUtil. hasAnyPower and the masked and strength checks go through
     * here, while findStealablePower uses holdsPower instead.
     */
    public static boolean hasPower(LivingEntity entity, ResourceLocation powerId) {
        if (entity == null || powerId == null) return false;
        try {
            return SuperpowerUtil.hasSuperpower(entity, powerId);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "hasSuperpower(" + powerId + ")", t);
            return false;
        }
    }

    /** Whether {@code entity} holds the power through any source, per {@link AbilityUtil#hasPower}. */
    public static boolean holdsPower(LivingEntity entity, ResourceLocation powerId) {
        if (entity == null || powerId == null) return false;
        try {
            return AbilityUtil.hasPower(entity, powerId);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "hasPower(" + powerId + ")", t);
            return false;
        }
    }

    /** Palladium's enabled state of the given ability within the given power. */
    public static boolean isAbilityEnabled(LivingEntity entity, ResourceLocation powerId, String abilityId) {
        // A null entity, power or key, or a failing call, all read as disabled.
        if (entity == null || powerId == null || abilityId == null) return false;
        try {
            return AbilityUtil.isEnabled(entity, powerId, abilityId);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "isEnabled(" + powerId + "/" + abilityId + ")", t);
            return false;
        }
    }

    /** Batch form of {@link #hasPower}. */
    public static boolean hasAnyPower(LivingEntity entity, List<ResourceLocation> powers) {
        // powers must be non-null; an empty list gives false. The loop stops at the first hit, so
        // a failing Palladium call is logged once per entry checked before that.
        for (ResourceLocation p : powers) {
            if (hasPower(entity, p)) return true;
        }
        return false;
    }

    /** True for any of Homelander / A-Train / Soldier Boy / Queen Maeve / Starlight / Butcher. */
    public static boolean hasAnyMaskedPower(LivingEntity entity) {
        return hasAnyPower(entity, MASKED_POWERS);
    }

    /** True for any of Homelander / Soldier Boy / Queen Maeve / Starlight. */
    public static boolean hasSuperStrength(LivingEntity entity) {
        return hasAnyPower(entity, SUPER_STRENGTH_POWERS);
    }

    /** True while the Homelander or Butcher laser eyes ability is enabled. */
    public static boolean isFiringLasers(LivingEntity entity) {
        // Short-circuits, so the Butcher check runs only when Homelander's laser is off. Both
        // powers use the same ability key.
        return isAbilityEnabled(entity, POWER_HOMELANDER, ABILITY_LASER_EYES)
                || isAbilityEnabled(entity, POWER_BUTCHER, ABILITY_LASER_EYES);
    }

    /** First {@link #STEALABLE_POWERS} entry {@code entity} currently holds, or {@code null}. */
    public static ResourceLocation findStealablePower(LivingEntity entity) {
        // The list order decides which power is returned when several are held. For example, an
        // entity holding both Butcher and Homelander yields Homelander.
        for (ResourceLocation p : STEALABLE_POWERS) {
            if (holdsPower(entity, p)) return p;
        }
        return null;
    }

    /** Grant a power. Returns false (never throws) if Palladium's API rejects or fails. */
    public static boolean addPower(LivingEntity entity, ResourceLocation powerId) {
        if (entity == null || powerId == null) return false;
        try {
            // False covers both a rejection by Palladium and a caught exception; callers cannot
            // tell them apart.
            return SuperpowerUtil.addSuperpower(entity, powerId);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "addSuperpower(" + powerId + ")", t);
            return false;
        }
    }

    /** Remove a power. Returns false (never throws) if Palladium's API rejects or fails. */
    public static boolean removePower(LivingEntity entity, ResourceLocation powerId) {
        if (entity == null || powerId == null) return false;
        try {
            // As with addPower, false covers both a rejection and a caught exception.
            return SuperpowerUtil.removeSuperpower(entity, powerId);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "removeSuperpower(" + powerId + ")", t);
            return false;
        }
    }

    /** Sweep every superpower off {@code entity}. */
    public static void removeAllPowers(LivingEntity entity) {
        if (entity == null) return;
        try {
            // Nothing is returned, so callers cannot tell whether the sweep happened.
            SuperpowerUtil.removeAllSuperpowers(entity);
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "removeAllSuperpowers", t);
        }
    }
}
