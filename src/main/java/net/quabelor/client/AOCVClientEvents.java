/*
 * Relays client key presses: each pass of the mask-key loop sends one toggle packet to the server,
 * and each pass of the guide-key loop opens the AOCV guide screen.
 */
package net.quabelor.client;

import net.quabelor.AgeOfCompoundV;
import net.quabelor.client.gui.AOCVGuideScreen;
import net.quabelor.network.AOCVNetwork;
import net.quabelor.network.C2SToggleMaskPacket;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * クライアント入力イベント。マスク切替キーはサーバーへ中継し、
 * ガイドキーはガイド画面を開く。
 */
@Mod.EventBusSubscriber(modid = AgeOfCompoundV.MOD_ID, value = Dist.CLIENT)
public final class AOCVClientEvents {

    private AOCVClientEvents() {
    }

    /**
     * Subscribed on the Forge game bus, the annotation's default, and only on the physical client
     * because of Dist.CLIENT.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Returning here skips both loops, so neither key's state is checked while this condition
        // holds.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }
        // 右Shift：マスク切替をサーバーへ送る。
        while (AOCVKeyMappings.MASK_TOGGLE.m_90859_()) {
            AOCVNetwork.CHANNEL.sendToServer(new C2SToggleMaskPacket());
        }
        // H：AOCV能力ガイド。
        while (AOCVKeyMappings.GUIDE.m_90859_()) {
            AOCVGuideScreen.open();
        }
    }
}
