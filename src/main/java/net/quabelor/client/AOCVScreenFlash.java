/*
 * Draws a full-screen white flash that fades out. start() arms it, each unpaused client tick
 * counts it down, and each render of the vignette overlay paints it with alpha equal to peak times
 * the squared remaining fraction. The three static fields are shared by these calls, and a new
 * flash replaces a running one only when it is at least as strong.
 */
package net.quabelor.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.quabelor.AgeOfCompoundV;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * クライアント画面フラッシュ。白いオーバーレイを短時間表示し、
 * 残り時間の二乗で不透明度を減衰させる。
 */
@Mod.EventBusSubscriber(modid = AgeOfCompoundV.MOD_ID, value = Dist.CLIENT)
public final class AOCVScreenFlash {

    /** 残り tick。0以下は非表示。 */
    private static int ticksLeft = 0;

    /** 起動時の総 tick（fade進行率の分母）。 */
    private static int ticksTotal = 0;

    /** ピーク不透明度（0..1）。 */
    private static float intensity = 0.0f;

    private AOCVScreenFlash() {
    }

    /**
     * フラッシュを起動する。tick数×強度が現在の残量以上の場合のみ上書きする。
     *
     * @param durationTicks   tick 数（20 tick = 1秒）。
     * @param peakIntensity  0..1 のピーク不透明度。
     */
    public static void start(int durationTicks, float peakIntensity) {
        // Strength is duration times peak, compared against remaining ticks times the current
        // peak; e.g. with 10 ticks left at 0.8 (8.0), start(20, 0.3) gives 6.0 and is ignored,
        // while start(20, 0.5) gives 10.0 and takes over.
        if (durationTicks * peakIntensity >= ticksLeft * intensity) {
            ticksLeft = durationTicks;
            // Floored at 1 so the progress division never divides by zero, even for a zero or
            // negative duration.
            ticksTotal = Math.max(1, durationTicks);
            intensity = Math.max(0.0f, Math.min(1.0f, peakIntensity));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting down only in the END phase and not while paused freezes the fade during a
        // pause.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91104_()) {
            return;
        }
        if (ticksLeft > 0) {
            ticksLeft--;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Reacting to a single overlay type paints the flash once per frame instead of after every
        // overlay.
        if (event.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) {
            return;
        }
        if (ticksLeft <= 0 || intensity <= 0.0f) {
            return;
        }

        // Subtracting the partial tick smooths the fade between ticks; e.g. 10 of 20 ticks left at
        // partial 0.5 gives 0.475, so with intensity 1 the alpha is about 0.226.
        float progress = (ticksLeft - event.getPartialTick()) / ticksTotal;
        progress = Math.max(0.0f, Math.min(1.0f, progress));
        float alpha = intensity * progress * progress;
        // Alpha at or below 0.01 is skipped since it would be nearly invisible.
        if (alpha <= 0.01f) {
            return;
        }

        // 寸法はoverlayが渡すWindowから取得する。
        GuiGraphics graphics = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        // Blending must be on for the alpha channel to mix with the scene, and is switched off
        // afterwards so later rendering keeps its usual state.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.m_280509_(0, 0, width, height, withAlpha(alpha));
        RenderSystem.disableBlend();
    }

    private static int withAlpha(float alpha) {
        // Scales alpha to 0..255 and puts it in the top byte of an ARGB colour with white RGB;
        // e.g. alpha 0.5 gives 127, producing 0x7FFFFFFF.
        int a = ((int) (alpha * 255.0f)) & 0xFF;
        return (a << 24) | 0xFFFFFF;
    }
}
