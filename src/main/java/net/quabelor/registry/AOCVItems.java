package net.quabelor.registry;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Canonical references to the mod's items by {@link ResourceLocation}.
 *
 * <p>Items are matched against an {@link ItemStack} at runtime by their
 * <em>registry key</em>, which is independent of NBT, durability and damage
 * value, so renamed variants still match.
 */
public final class AOCVItems {

    /**
     * Every id shares the age_of_compound_v namespace through id().
     */
    public static final ResourceLocation COMPOUND_V_SYRINGE =
            id("compound_v_syringe");
    public static final ResourceLocation COMPOUND_V_SYRINGE_RED =
            id("compound_v_syringe_red");
    public static final ResourceLocation V1_SYRINGE =
            id("v1_syringe");
    /** Temporary Compound V syringe. */
    public static final ResourceLocation TEMP_V_SYRINGE =
            id("temp_v_syringe");
    public static final ResourceLocation QUEEN_MAEVE_SWORD =
            id("queen_maeve_sword");

    /** Syringes that count as power-stealing. */
    public static final Set<ResourceLocation> STEALING_SYRINGES = Set.of(
            COMPOUND_V_SYRINGE,
            COMPOUND_V_SYRINGE_RED,
            V1_SYRINGE);

    /** Syringes that count as a dose. */
    public static final Set<ResourceLocation> DOSING_SYRINGES = Set.of(
            COMPOUND_V_SYRINGE,
            COMPOUND_V_SYRINGE_RED,
            V1_SYRINGE,
            TEMP_V_SYRINGE);

    private AOCVItems() {}

    private static ResourceLocation id(String path) {
        return new ResourceLocation("age_of_compound_v", path);
    }

    /** Registry key of the stack's item, or {@code null} for a null or empty stack. */
    public static ResourceLocation keyOf(ItemStack stack) {
        // A null or empty stack yields no key, so every check below returns false for it.
        if (stack == null || stack.m_41619_()) return null;
        Item item = stack.m_41720_();
        return ForgeRegistries.ITEMS.getKey(item);
    }

    public static boolean is(ItemStack stack, ResourceLocation expected) {
        // The non-null side comes first, so a null key from keyOf gives false instead of throwing.
        // Expected itself must not be null.
        return expected.equals(keyOf(stack));
    }

    /**
     * TEMP_V_SYRINGE counts as a dose but is not in STEALING_SYRINGES.
     */
    public static boolean isStealingSyringe(ItemStack stack) {
        ResourceLocation key = keyOf(stack);
        // The null check must come first: contains(null) on a Set.of set throws
        // NullPointerException.
        return key != null && STEALING_SYRINGES.contains(key);
    }

    /** True if the stack is one of the {@link #DOSING_SYRINGES}. */
    public static boolean isDosingSyringe(ItemStack stack) {
        ResourceLocation key = keyOf(stack);
        // Same null guard as isStealingSyringe, for the same reason.
        return key != null && DOSING_SYRINGES.contains(key);
    }

    public static boolean isMaeveSword(ItemStack stack) {
        return is(stack, QUEEN_MAEVE_SWORD);
    }
}
