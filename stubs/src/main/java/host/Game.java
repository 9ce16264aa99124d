package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Objective;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.power.PowerHandler;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.context.DataContext;

/**
 * The stand-in game: loads the mod as Forge would, starts the integrated server and this client,
 * then reads typed lines (see README) and prints what the game shows. The first player to join is
 * this client's; a line acts as the player last named ("NAME: LINE" acts as NAME).
 */
public final class Game {

    static {
        setDefault("org.slf4j.simpleLogger.logFile", "System.out");
        setDefault("org.slf4j.simpleLogger.showThreadName", "false");
        setDefault("org.slf4j.simpleLogger.showLogName", "false");
    }

    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static boolean loaded;

    private final MinecraftServer server;
    private final Minecraft client;
    private String actor;

    public Game(String... args) {
        long seed = 0;
        List<String> mods = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                case "--mod" -> mods.add(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        // Only the first Game in a JVM runs loadMods, so the --mod options of any later Game are
        // parsed but never added to the ModList.
        if (!loaded) {
            loaded = true;
            loadMods(mods);
        }
        client = new Minecraft();
        client.getKeyMappings().addAll(KEY_MAPPINGS);
        server = new MinecraftServer(seed);
        server.start();
        if (!NetworkRegistry.checkVersions()) {
            throw new IllegalStateException("Disconnected: the server's network protocol versions do not match");
        }
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game(args);
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (echo && !line.isBlank()) {
                System.out.println("> " + line);
            }
            if (!game.run(line)) {
                break;
            }
        }
    }

    // --- loading, as Forge does ------------------------------------------------------------------

    private static void loadMods(List<String> extra) {
        URL toml = Game.class.getClassLoader().getResource("META-INF/mods.toml");
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Resources.text(toml));
        if (!m.find()) {
            throw new IllegalStateException("mods.toml names no mod");
        }
        String modId = m.group(1);
        ModList mods = ModList.get();
        // Unlike Forge, whose ModList holds the mods actually found, this list always names
        // palladium. From mods.toml it takes only the first modId the pattern finds, plus any
        // --mod ids.
        for (String id : List.of("minecraft", "forge", "palladium", modId)) {
            mods.add(id);
        }
        extra.forEach(mods::add);

        List<Class<?>> classes = modClasses(toml);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> main = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        try {
            main.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + main.getName(), e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)
                    && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        modBus.post(new RegisterEvent());
        System.out.println("Palladium: registered " + PowerHandler.registerAddonItems() + " addon items");
        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    /** The classes beside mods.toml, in its folder or jar, as Forge scans a mod file. */
    private static List<Class<?>> modClasses(URL toml) {
        String url = toml.toString();
        List<Class<?>> classes = new ArrayList<>();
        for (String[] file : Resources.below(Resources.url(url.substring(0, url.length() - "META-INF/mods.toml".length())))) {
            String name = file[0];
            // Forge reads annotations from class bytes without loading the classes. This code
            // loads each class uninitialized, skips module-info and anything under host/, and
            // silently drops classes that fail to load or link.
            if (name.endsWith(".class") && !name.contains("module-info") && !name.startsWith("host/")) {
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Game.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // Not loadable here: not part of what Forge would see.
                }
            }
        }
        return classes;
    }

    // --- the typed lines ---------------------------------------------------------------------------

    /** Runs one line; false once the game should stop. */
    public boolean run(String line) {
        line = line.trim();
        Matcher named = Pattern.compile("^([A-Za-z0-9_]+): (.*)$").matcher(line);
        if (named.matches()) {
            actor = named.group(1);
            line = named.group(2);
        }
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        String[] w = line.split(" +");
        try {
            if (w[0].equals("quit")) {
                return false;
            }
            act(line, w);
        } catch (RuntimeException e) {
            System.out.println("error: " + line + ": " + e);
        }
        NetworkRegistry.handlePackets();
        return true;
    }

    private void act(String line, String[] w) {
        switch (w[0]) {
            case "join" -> {
                actor = w[1];
                server.m_6846_().join(w[1]);
            }
            case "rejoin" -> server.m_6846_().join(actor);
            case "tick" -> {
                // In the game the integrated server ticks on its own thread. Here each tick runs
                // server, then client, then pending packets, always in that fixed order.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    server.tick();
                    client.tick();
                    NetworkRegistry.handlePackets();
                }
            }
            case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(),
                    line.substring("console".length()).trim());
            case "key" -> client.pressKey(keyCode(w[1]));
            case "click" -> client.click(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            case "move" -> client.moveMouse(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            case "scroll" -> client.scroll(Double.parseDouble(w[1]));
            case "screenshot" -> screenshot(w[1]);
            default -> actAsPlayer(line, w, player());
        }
    }

    private void actAsPlayer(String line, String[] w, ServerPlayer p) {
        ServerLevel level = p.serverLevel();
        switch (w[0]) {
            case "leave" -> server.m_6846_().leave(p);
            case "op", "deop" -> server.m_6846_().op(p, w[0].equals("op"));
            case "tp" -> {
                p.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                show(p, "now at " + p.m_20182_());
            }
            case "dimension" -> server.m_6846_().changeDimension(p, server.getLevel(new ResourceLocation(w[1])));
            case "die" -> p.m_6469_(new DamageSource("kill", null, null), Float.MAX_VALUE);
            case "return" -> server.m_6846_().respawn(p, true);
            case "hold", "offhand" -> {
                InteractionHand hand = w[0].equals("hold") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                ItemStack stack = w[1].equals("-") ? ItemStack.f_41583_
                        : new ItemStack(item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                p.m_21008_(hand, stack);
                show(p, (hand == InteractionHand.MAIN_HAND ? "main hand: " : "off hand: ") + stack);
            }
            case "use" -> {
                show(p, "uses " + p.m_21205_());
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
            }
            case "sneak" -> p.setShiftKeyDown(w[1].equals("on"));
            case "gamemode" -> {
                p.setCreative(w[1].equals("creative"));
                show(p, "game mode " + w[1]);
            }
            case "attack" -> {
                Entity target = entity(level, w[1]);
                if (!MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, target)) && target instanceof LivingEntity victim) {
                    // Unlike a real player attack, whose damage comes from the attack damage
                    // attribute, this deals the given amount, 1 by default. The damage lands only
                    // on a living target and only when the posted AttackEntityEvent is not
                    // cancelled.
                    victim.m_6469_(level.m_269111_().playerAttack(p), w.length > 2 ? Float.parseFloat(w[2]) : 1F);
                }
            }
            case "hurt" -> p.m_6469_(level.m_269111_().m_269425_(), w.length > 1 ? Float.parseFloat(w[1]) : 1F);
            case "spawn" -> {
                LivingEntity mob = new LivingEntity(level, w[1], w.length > 5 ? Float.parseFloat(w[5]) : 20F);
                mob.setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                level.m_7967_(mob);
                System.out.println("spawned " + w[1] + " (id " + mob.m_19879_() + ") at " + mob.m_20182_() + " with health " + mob.m_21223_());
            }
            case "drop" -> {
                ItemEntity drop = new ItemEntity(level, Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4]), new ItemStack(item(w[1])));
                level.m_7967_(drop);
                System.out.println("dropped " + drop);
            }
            case "entities" -> level.getEntities().forEach(e -> System.out.println("  " + describe(e)));
            case "tag" -> {
                Entity target = w.length > 3 ? entity(level, w[1]) : p;
                String[] op = w.length > 3 ? Arrays.copyOfRange(w, 2, 4) : Arrays.copyOfRange(w, 1, 3);
                if (op[0].equals("add")) {
                    target.m_19880_().add(op[1]);
                } else {
                    target.m_20137_(op[1]);
                }
                System.out.println(target + " tags: " + target.m_19880_());
            }
            case "setblock" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                level.setBlock(pos, BlockState.byName(w[4]));
                System.out.println("block at " + pos + ": " + level.m_8055_(pos));
            }
            case "block" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                System.out.println("block at " + pos + ": " + level.m_8055_(pos));
            }
            case "score" -> {
                Objective objective = server.m_129896_().m_83477_(w[1]);
                if (objective == null) {
                    show(p, "error: unknown objective " + w[1]);
                    return;
                }
                if (w.length > 2) {
                    server.m_129896_().m_83471_(p.m_6302_(), objective).m_83402_(Integer.parseInt(w[2]));
                }
                show(p, "score " + w[1] + " = " + server.m_129896_().m_83471_(p.m_6302_(), objective).m_83400_());
            }
            case "power" -> power(w, w.length > 3 ? (LivingEntity) entity(level, w[3]) : p);
            case "press", "release" -> {
                AbilityInstance ability = PowerHandler.of(p).ability(new ResourceLocation(w[1]), w[2]);
                if (ability == null) {
                    show(p, "error: no ability " + w[2] + " in a held power " + w[1]);
                    return;
                }
                ability.setKey(w[0].equals("press"));
                show(p, (w[0].equals("press") ? "pressed " : "released ") + w[1] + " " + w[2]);
            }
            case "condition" -> {
                JsonObject json = JsonParser.parseString(line.substring("condition".length())).getAsJsonObject();
                Condition condition = PowerHandler.makeCondition(json);
                show(p, condition == null ? "unknown condition type " + json.get("type").getAsString()
                        : "condition " + json + ": " + condition.active(new DataContext(p, null)));
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown line");
                }
                server.getCommands().performPrefixedCommand(server.m_6846_().sourceOf(p), line);
            }
        }
    }

    /** Palladium's superpower command: power add|remove POWER [TARGET]. */
    private static void power(String[] w, LivingEntity target) {
        ResourceLocation id = new ResourceLocation(w[2]);
        PowerHandler holder = PowerHandler.of(target);
        boolean add = w[1].equals("add");
        if (add && !PowerHandler.powers().containsKey(id)) {
            System.out.println("error: unknown power " + id);
        } else if (add ? holder.add(id) : holder.remove(id)) {
            System.out.println((add ? "added power " : "removed power ") + id + (add ? " to " : " from ") + target + "; powers: " + holder.list());
        } else {
            System.out.println("error: " + target + (add ? " already has " : " does not have ") + id);
        }
    }

    private ServerPlayer player() {
        ServerPlayer p = actor == null ? null : server.m_6846_().getPlayerByName(actor);
        if (p == null) {
            throw new IllegalStateException("no player " + actor + " online");
        }
        return p;
    }

    private Entity entity(ServerLevel level, String name) {
        for (Entity e : level.getEntities()) {
            if (e.toString().equals(name) || String.valueOf(e.m_19879_()).equals(name)) {
                return e;
            }
        }
        throw new IllegalArgumentException("no entity " + name + " in " + level.dimension());
    }

    private static Item item(String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!BuiltInRegistries.f_257033_.containsKey(key)) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        return BuiltInRegistries.f_257033_.m_7745_(key);
    }

    private int keyCode(String key) {
        for (KeyMapping mapping : client.getKeyMappings()) {
            if (mapping.getName().contains(key)) {
                return mapping.getKey();
            }
        }
        return Integer.parseInt(key);
    }

    private void screenshot(String file) {
        try {
            ImageIO.write(client.renderFrame(), "png", new File(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("saved screenshot " + file);
    }

    private static String describe(Entity e) {
        String s = e + " (id " + e.m_19879_() + ") at " + e.m_20182_();
        if (e instanceof ItemEntity item) {
            return "item " + e.m_19879_() + ": " + item.getItem() + " at " + e.m_20182_() + ", pickup delay " + item.getPickupDelay();
        }
        return e instanceof LivingEntity living
                ? s + String.format(", health %.1f, holding %s", living.m_21223_(), living.m_21205_()) : s;
    }

    // --- output ------------------------------------------------------------------------------------

    /** Prints a line for the entity it reaches: "[NAME] text". */
    public static void show(Entity to, String text) {
        show(String.valueOf(to), text);
    }

    public static void show(String who, String text) {
        for (String part : text.split("\n", -1)) {
            System.out.println("[" + who + "] " + part);
        }
    }

    /** Prints a line naming every player it reaches, or nobody. */
    public static void show(Collection<? extends Entity> to, String text) {
        show(to.isEmpty() ? "nobody" : String.join(", ", to.stream().map(String::valueOf).toList()), text);
    }

    /** A component as text, with the command a click runs and the hover text beside the words. */
    public static String render(Component component) {
        StringBuilder out = new StringBuilder();
        component.visit((style, text) -> {
            out.append(text);
            if (!text.isEmpty() && style.getClickEvent() != null) {
                out.append(" {click: ").append(style.getClickEvent().getValue()).append('}');
            }
            if (!text.isEmpty() && style.getHoverEvent() != null && style.getHoverEvent().getValue() instanceof Component hover) {
                out.append(" {hover: ").append(hover.getString()).append('}');
            }
        }, net.minecraft.network.chat.Style.EMPTY);
        return out.toString();
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
