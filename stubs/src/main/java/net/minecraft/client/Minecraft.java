package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Stand-in for Minecraft's client: its level with copies of the players it sees (same ids as on
 * the server), this client's player, the open screen, key mappings, sounds, and frames drawn into
 * an image. The first player to join is this client's.
 */
public class Minecraft {

    /** The window's gui scale: the frame is drawn at twice the gui size. */
    public static final int GUI_SCALE = 2;

    private static Minecraft instance;

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    private final Window window = new Window(640, 360);
    private final SoundManager soundManager = new SoundManager();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<ServerPlayer, Player> copies = new IdentityHashMap<>();
    private final Map<Integer, String> shownState = new HashMap<>();
    private MinecraftServer server;
    private UUID playerId;
    private int mouseX;
    private int mouseY;

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }

    public Window getWindow() {
        return window;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** setScreen */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** isPaused: single player pauses under a pause screen */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    // --- the connection to the integrated server ----------------------------------------------

    /** Whether a server player is this client's, while it is connected. */
    public static boolean isThisClient(ServerPlayer player) {
        return instance != null && instance.f_91074_ != null && player.m_20148_().equals(instance.playerId);
    }

    /** This client's player on the server. */
    public ServerPlayer serverPlayer() {
        return server == null || playerId == null ? null : server.m_6846_().m_11259_(playerId);
    }

    public static void syncWithServer(MinecraftServer server) {
        if (instance != null) {
            instance.sync(server);
        }
    }

    /** Makes the client level hold a copy of each player in this client's level on the server. */
    private void sync(MinecraftServer server) {
        this.server = server;
        if (playerId == null && !server.m_6846_().m_11314_().isEmpty()) {
            playerId = server.m_6846_().m_11314_().get(0).m_20148_();
        }
        ServerPlayer me = serverPlayer();
        if (me == null) {
            f_91073_ = null;
            f_91074_ = null;
            copies.clear();
            return;
        }
        if (f_91073_ == null || !f_91073_.dimension().equals(me.m_9236_().dimension())) {
            f_91073_ = new ClientLevel(me.m_9236_().dimension());
            copies.clear();
        }
        List<ServerPlayer> seen = me.serverLevel().m_6907_();
        copies.entrySet().removeIf(e -> {
            if (seen.contains(e.getKey())) {
                return false;
            }
            f_91073_.removeEntity(e.getValue());
            return true;
        });
        for (ServerPlayer player : seen) {
            if (!copies.containsKey(player)) {
                Entity old = f_91073_.m_6815_(player.m_19879_());
                if (old != null) {
                    f_91073_.removeEntity(old);
                }
                Player copy = player == me
                        ? new LocalPlayer(f_91073_, player.m_19879_(), player.m_36316_())
                        : new RemotePlayer(f_91073_, player.m_19879_(), player.m_36316_());
                f_91073_.m_7967_(copy);
                copies.put(player, copy);
                shownState.remove(player.m_19879_());
            }
        }
        f_91074_ = (LocalPlayer) copies.get(me);
    }

    /** After a packet is handled here: prints each player copy whose saved state it changed. */
    public void afterPacket() {
        if (f_91073_ == null) {
            return;
        }
        for (Entity entity : f_91073_.getEntities()) {
            if (entity instanceof Player player) {
                String state = player.saveCapabilities().toString();
                if (!state.equals(shownState.put(player.m_19879_(), state))) {
                    System.out.println("[client] " + player.m_36316_().getName() + " (id " + player.m_19879_() + ") state: " + state);
                }
            }
        }
    }

    // --- ticks and input -----------------------------------------------------------------------

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: with no screen open it clicks the key's mappings and posts InputEvent.Key, else the screen gets it. */
    public void pressKey(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) {
                mapping.click();
            }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, 1, 0));
    }

    public void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    public void click(int x, int y) {
        moveMouse(x, y);
        if (f_91080_ != null) {
            f_91080_.m_6375_(x, y, 0);
        }
    }

    public void scroll(double delta) {
        if (f_91080_ != null) {
            f_91080_.m_6050_(mouseX, mouseY, delta);
        }
    }

    /** Draws a frame: a plain backdrop, the overlays, then the open screen. */
    public BufferedImage renderFrame() {
        int width = window.m_85445_();
        int height = window.m_85446_();
        BufferedImage image = new BufferedImage(width * GUI_SCALE, height * GUI_SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image, GUI_SCALE);
        graphics.m_280509_(0, 0, width, height * 2 / 3, 0xFF7BA4D9);
        graphics.m_280509_(0, height * 2 / 3, width, height, 0xFF5B8A3C);
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, 0F, overlay.type()));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0F);
        }
        return image;
    }
}
