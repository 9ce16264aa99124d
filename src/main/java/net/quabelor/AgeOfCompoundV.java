/*
 * Forge mod entry point. The constructor attaches registries and Palladium hooks to the mod event
 * bus, subscribes the static handler classes to the global Forge bus, and queues common setup.
 * Common setup then registers the network channel, logs whether Palladium and CoreWithStuff are
 * loaded, and asks the CoreWithStuff bridge to verify itself.
 */
package net.quabelor;

import net.quabelor.command.AOCVCommands;
import net.quabelor.integration.corewithstuff.CoreWithStuffBridge;
import net.quabelor.integration.palladium.AOCVAbilities;
import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.integration.palladium.ScoreboardBridge;
import net.quabelor.network.AOCVNetwork;
import net.quabelor.registry.AOCVMobEffects;
import net.quabelor.registry.AOCVSounds;
import net.quabelor.server.ClashHandler;
import net.quabelor.server.CompoundVHandler;
import net.quabelor.server.HomelanderV1Handler;
import net.quabelor.server.MaeveSwordHandler;
import net.quabelor.server.OverdoseHandler;
import net.quabelor.server.PowerStealHandler;
import net.quabelor.server.PunchImpactHandler;
import net.quabelor.server.SoldierBoyPullHandler;
import net.quabelor.server.SupeDurabilityHandler;
import net.quabelor.server.TempVHandler;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.util.ServerTicks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * AOCV版 mod エントリポイント。
 * 各サブシステムの登録とイベントハンドラの登録を行う。
 */
@Mod(AgeOfCompoundV.MOD_ID)
public class AgeOfCompoundV {

    public static final String MOD_ID = "age_of_compound_v";

    public AgeOfCompoundV() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // These calls run during mod construction, before the mod bus dispatches its setup events,
        // so anything registered here exists before those events fire.
        PalladiumBridge.registerModEventBus(modEventBus);
        AOCVCapabilities.register(modEventBus);
        AOCVSounds.register(modEventBus);
        AOCVMobEffects.register(modEventBus);
        AOCVConditions.init();
        AOCVAbilities.init();

        modEventBus.addListener(this::commonSetup);

        // Passing a Class rather than an instance subscribes only that class's static
        // @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(ServerTicks.class);
        MinecraftForge.EVENT_BUS.register(AOCVCapabilities.class);
        MinecraftForge.EVENT_BUS.register(ScoreboardBridge.class);
        MinecraftForge.EVENT_BUS.register(ClashHandler.class);
        MinecraftForge.EVENT_BUS.register(PowerStealHandler.class);
        MinecraftForge.EVENT_BUS.register(OverdoseHandler.class);
        MinecraftForge.EVENT_BUS.register(TempVHandler.class);
        MinecraftForge.EVENT_BUS.register(SoldierBoyPullHandler.class);
        MinecraftForge.EVENT_BUS.register(MaeveSwordHandler.class);
        MinecraftForge.EVENT_BUS.register(SupeDurabilityHandler.class);
        MinecraftForge.EVENT_BUS.register(PunchImpactHandler.class);
        MinecraftForge.EVENT_BUS.register(HomelanderV1Handler.class);
        MinecraftForge.EVENT_BUS.register(CompoundVHandler.class);
        MinecraftForge.EVENT_BUS.register(AOCVCommands.class);

        AOCVLog.info(AOCVLog.CORE, "Constructed (mod id '{}')", MOD_ID);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers network registration to the main thread after parallel setup, because
        // this handler itself may run off the main thread.
        event.enqueueWork(AOCVNetwork::register);
        // 依存mod有無を起動時に記録する。
        boolean palladium = ModList.get().isLoaded("palladium");
        boolean cws = ModList.get().isLoaded("corewithstuff");
        AOCVLog.info(AOCVLog.PALLADIUM, "Palladium present: {}", palladium);
        AOCVLog.info(AOCVLog.CWS, "CoreWithStuff present: {}", cws);
        // Runs whether or not CoreWithStuff is loaded; the boolean above only feeds the log line.
        CoreWithStuffBridge.verify();
    }
}
