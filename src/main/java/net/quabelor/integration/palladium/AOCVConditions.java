/*
 * Declares nine Palladium condition serializers in the age_of_compound_v namespace so power data
 * can refer to conditions by id. Each static field queues one serializer factory on a shared
 * deferred register when the class loads. init then hands the whole queue to Palladium's condition
 * registry in one call. A throw there is logged and swallowed, so every condition from this class
 * goes missing together rather than crashing startup. This matches how AOCVAbilities registers its
 * ability type.
 */
package net.quabelor.integration.palladium;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.conditions.DoseLevelCondition;
import net.quabelor.integration.palladium.conditions.MaskOpenCondition;
import net.quabelor.integration.palladium.conditions.RecentlyHurtCondition;
import net.quabelor.integration.palladium.conditions.ShrinkStepCondition;
import net.quabelor.integration.palladium.conditions.SkinEnabledCondition;
import net.quabelor.integration.palladium.conditions.SupeVulnerableCondition;
import net.quabelor.integration.palladium.conditions.TempVActiveCondition;
import net.quabelor.integration.palladium.conditions.V1AwakeningCondition;
import net.quabelor.integration.palladium.conditions.V1EmpoweredCondition;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladiumcore.registry.DeferredRegister;
import net.threetag.palladiumcore.registry.RegistrySupplier;

/**
 * AOCV-authored Palladium condition types, registered in the
 * {@code age_of_compound_v} namespace.
 */
public final class AOCVConditions {

    /**
     * Declaring an entry only queues it on this register; nothing reaches Palladium's registry
     * until init calls register(). The suppliers below therefore cannot be resolved before that
     * point.
     */
    public static final DeferredRegister<ConditionSerializer> CONDITION_SERIALIZERS =
            DeferredRegister.create("age_of_compound_v", ConditionSerializer.REGISTRY);

    public static final RegistrySupplier<MaskOpenCondition.Serializer> MASK_OPEN =
            CONDITION_SERIALIZERS.register("mask_open", MaskOpenCondition.Serializer::new);

    public static final RegistrySupplier<SkinEnabledCondition.Serializer> SKIN_ENABLED =
            CONDITION_SERIALIZERS.register("skin_enabled", SkinEnabledCondition.Serializer::new);

    public static final RegistrySupplier<ShrinkStepCondition.Serializer> SHRINK_STEP =
            CONDITION_SERIALIZERS.register("shrink_step", ShrinkStepCondition.Serializer::new);

    public static final RegistrySupplier<TempVActiveCondition.Serializer> TEMP_V_ACTIVE =
            CONDITION_SERIALIZERS.register("temp_v_active", TempVActiveCondition.Serializer::new);

    /**
     * The registered path is "doses", not "dose_level", so power data must use
     * age_of_compound_v:doses for this condition.
     */
    public static final RegistrySupplier<DoseLevelCondition.Serializer> DOSES =
            CONDITION_SERIALIZERS.register("doses", DoseLevelCondition.Serializer::new);

    public static final RegistrySupplier<RecentlyHurtCondition.Serializer> RECENTLY_HURT =
            CONDITION_SERIALIZERS.register("recently_hurt", RecentlyHurtCondition.Serializer::new);

    public static final RegistrySupplier<SupeVulnerableCondition.Serializer> SUPE_VULNERABLE =
            CONDITION_SERIALIZERS.register("supe_vulnerable", SupeVulnerableCondition.Serializer::new);

    public static final RegistrySupplier<V1AwakeningCondition.Serializer> V1_AWAKENING =
            CONDITION_SERIALIZERS.register("v1_awakening", V1AwakeningCondition.Serializer::new);

    /**
     * The id strings must stay unique within this register, because two entries with the same path
     * would collide in one namespace.
     */
    public static final RegistrySupplier<V1EmpoweredCondition.Serializer> V1_EMPOWERED =
            CONDITION_SERIALIZERS.register("v1_empowered", V1EmpoweredCondition.Serializer::new);

    private AOCVConditions() {}

    public static void init() {
        try {
            // One call registers all nine queued serializers. If it throws, the failure covers the
            // whole batch, not single entries.
            CONDITION_SERIALIZERS.register();
            // The count is fixed text that matches the nine entries above and must be updated by
            // hand when entries change.
            AOCVLog.info(AOCVLog.PALLADIUM, "Registered 9 condition serializers");
        } catch (Throwable t) {
            AOCVLog.failure(AOCVLog.PALLADIUM, "registering condition serializers", t);
        }
    }
}
