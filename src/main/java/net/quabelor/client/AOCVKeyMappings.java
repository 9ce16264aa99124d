/*
 * Defines two in-game key mappings under one shared category and hands both to the client when
 * Forge fires RegisterKeyMappingsEvent on the mod bus. They are static fields so AOCVClientEvents
 * polls the very instances that were registered here.
 */
package net.quabelor.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.quabelor.AgeOfCompoundV;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * AOCV版 クライアント操作。MASK_TOGGLEはマスク切替用、
 * GUIDEはAOCV能力ガイド画面を開く。
 */
@Mod.EventBusSubscriber(modid = AgeOfCompoundV.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AOCVKeyMappings {

    /** 操作カテゴリ。 */
    public static final String CATEGORY = "key.categories.age_of_compound_v";

    /**
     * 右Shift：マスク切替。
     * 既定キーは 344（GLFW_KEY_RIGHT_SHIFT）。
     */
    public static final KeyMapping MASK_TOGGLE = new KeyMapping(
            "key.age_of_compound_v.mask_toggle",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            344,
            CATEGORY);

    /** H：AOCV能力ガイド画面を開く。既定キーは 72（GLFW_KEY_H）。 */
    public static final KeyMapping GUIDE = new KeyMapping(
            "key.age_of_compound_v.guide",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            72,
            CATEGORY);

    private AOCVKeyMappings() {
    }

    /**
     * Fires on the mod bus and only on the client; a mapping left out here would still exist as a
     * field but would never be bound or shown in the controls screen.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // IN_GAME conflict context means these bindings only clash with other in-game bindings,
        // not with keys used inside GUI screens.
        event.register(MASK_TOGGLE);
        event.register(GUIDE);
    }
}
