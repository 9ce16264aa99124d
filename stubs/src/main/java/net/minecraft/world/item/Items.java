package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's vanilla items: the ones the mod names, with their English names. */
public class Items {

    /** English names of the vanilla items, for the language table. */
    public static final Map<String, String> NAMES = new LinkedHashMap<>();

    /** AIR */
    public static final Item f_41852_ = register("air", "Air");
    /** BARRIER */
    public static final Item f_42127_ = register("barrier", "Barrier");

    static {
        String[][] named = {
                {"glass_pane", "Glass Pane"}, {"slime_ball", "Slimeball"}, {"glow_ink_sac", "Glow Ink Sac"},
                {"redstone", "Redstone Dust"}, {"blaze_powder", "Blaze Powder"}, {"gunpowder", "Gunpowder"},
                {"nether_wart", "Nether Wart"}, {"glow_berries", "Glow Berries"}, {"honey_bottle", "Honey Bottle"},
                {"fermented_spider_eye", "Fermented Spider Eye"}, {"poisonous_potato", "Poisonous Potato"},
                {"iron_ingot", "Iron Ingot"}, {"gold_ingot", "Gold Ingot"}, {"stick", "Stick"},
                {"iron_sword", "Iron Sword"}};
        for (String[] item : named) {
            register(item[0], item[1]);
        }
    }

    private static Item register(String path, String name) {
        Item item = new Item();
        BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", path), item);
        NAMES.put("item.minecraft." + path, name);
        return item;
    }

    /** Loads the items into the registry. */
    public static void bootstrap() {
    }
}
