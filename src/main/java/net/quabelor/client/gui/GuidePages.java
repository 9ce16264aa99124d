/*
 * Assembles the entry lists for each guide tab: build dispatches on the Tab value and fills a new
 * list with hard-coded crafting diagrams or loot-chance rows. Items are resolved by registry id
 * through the small helpers, which fall back to a placeholder stack when an id is not registered.
 * Each call builds fresh entries and stacks, and Text entries still need measure before their
 * height is right.
 */
package net.quabelor.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds the entries of the guide tabs. Items are looked up by registry id, so
 * this class has no dependency on mod classes; unknown ids show as a barrier.
 */
@OnlyIn(Dist.CLIENT)
public final class GuidePages {

    /**
     * Order and titles of the guide tabs; only CRAFTING and LOOT have content here.
     */
    public enum Tab {
        CHARACTERS("Characters"),
        CRAFTING("Crafting"),
        LOOT("Loot");

        public final String title;

        Tab(String title) {
            this.title = title;
        }
    }

    private GuidePages() {}

    // --- item helpers ---------------------------------------------------------------------------

    private static ItemStack ours(String path) {
        // Resolves ids in this mod's namespace, so a missing registration shows the placeholder
        // instead of failing.
        return of(new ResourceLocation("age_of_compound_v", path));
    }

    private static ItemStack mc(String path) {
        return of(new ResourceLocation("minecraft", path));
    }

    private static ItemStack of(ResourceLocation id) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        // An id that resolves to the registry's default item becomes the placeholder stack; any
        // other id becomes a new stack of that item.
        return item == Items.f_41852_ ? new ItemStack(Items.f_42127_) : new ItemStack(item);
    }

    /**
     * Changes the given stack in place and returns that same stack, so it should only wrap a
     * freshly made stack.
     */
    private static ItemStack count(ItemStack stack, int n) {
        stack.m_41764_(n);
        return stack;
    }

    // --- build ----------------------------------------------------------------------------------

    public static List<GuideEntry> build(Tab tab) {
        // A new list per call, so callers may keep or change it without affecting later builds.
        List<GuideEntry> out = new ArrayList<>();
        switch (tab) {
            case CRAFTING -> GuidePages.crafting(out);
            case LOOT -> GuidePages.loot(out);
            // CHARACTERS and any other tab fall through here and get an empty list.
            default -> {}
        }
        return out;
    }

    private static void crafting(List<GuideEntry> o) {
        // One stack instance is shared by both glass recipes' keys; the diagrams only read it.
        ItemStack pane = mc("glass_pane");

        o.add(GuideEntry.header("Glass"));
        // A three-by-three pattern keyed by 'G'; the result is set to a count of 2, which the
        // result slot displays.
        o.add(GuideEntry.shaped("Empty capsule", new String[] {" G ", "G G", " G "},
                Map.of('G', pane), count(ours("empty_capsule"), 2)));
        o.add(GuideEntry.shaped("Empty syringe", new String[] {"G G", "G G", " G "},
                Map.of('G', pane), ours("empty_syringe")));

        o.add(GuideEntry.rule());
        o.add(GuideEntry.header("Compound V"));
        // An empty label suppresses the label strip, since the section header already names the
        // recipe.
        o.add(GuideEntry.shapeless("", List.of(ours("empty_capsule"), mc("slime_ball"), mc("glow_ink_sac")),
                ours("compound_v_capsule")));

        o.add(GuideEntry.rule());
        o.add(GuideEntry.header("Variants"));
        // Every variant takes the base capsule plus two ingredients, which gives three input slots
        // per row.
        o.add(GuideEntry.shapeless("Red", List.of(ours("compound_v_capsule"), mc("redstone"), mc("blaze_powder")),
                ours("compound_v_capsule_red")));
        o.add(GuideEntry.shapeless("V1", List.of(ours("compound_v_capsule"), mc("gunpowder"), mc("nether_wart")),
                ours("v1_capsule")));
        o.add(GuideEntry.shapeless("Temp V", List.of(ours("compound_v_capsule"), mc("glow_berries"), mc("honey_bottle")),
                ours("temp_v_capsule")));
        o.add(GuideEntry.shapeless("Virus", List.of(ours("compound_v_capsule"), mc("fermented_spider_eye"), mc("poisonous_potato")),
                ours("compound_v_virus_capsule")));

        o.add(GuideEntry.rule());
        o.add(GuideEntry.header("Syringes"));
        o.add(GuideEntry.dim("Empty syringe + capsule. You cannot inject a capsule."));
        // Each syringe recipe pairs the empty syringe with the capsule of the same kind.
        o.add(GuideEntry.shapeless("", List.of(ours("empty_syringe"), ours("compound_v_capsule")),
                ours("compound_v_syringe")));
        o.add(GuideEntry.shapeless("", List.of(ours("empty_syringe"), ours("compound_v_capsule_red")),
                ours("compound_v_syringe_red")));
        o.add(GuideEntry.shapeless("", List.of(ours("empty_syringe"), ours("v1_capsule")),
                ours("v1_syringe")));
        o.add(GuideEntry.shapeless("", List.of(ours("empty_syringe"), ours("temp_v_capsule")),
                ours("temp_v_syringe")));
        o.add(GuideEntry.shapeless("", List.of(ours("empty_syringe"), ours("compound_v_virus_capsule")),
                ours("compound_v_virus_syringe")));

        o.add(GuideEntry.rule());
        o.add(GuideEntry.header("Maeve's Sword"));
        // A single-column pattern inside a three-wide grid; the spaces leave empty frames on both
        // sides.
        o.add(GuideEntry.shaped("", new String[] {" I ", " G ", " S "},
                Map.of('I', mc("iron_ingot"), 'G', mc("gold_ingot"), 'S', mc("stick")),
                ours("queen_maeve_sword")));

        o.add(GuideEntry.rule());
        o.add(GuideEntry.header("Effects"));
        // Value rows state each result's effect, and dim lines below them add the exceptions.
        o.add(GuideEntry.row("Compound V", "random of 4"));
        o.add(GuideEntry.dim("A-Train, Translucent, Shrink or Starlight."));
        o.add(GuideEntry.row("Red", "Homelander"));
        o.add(GuideEntry.row("V1", "Soldier Boy"));
        o.add(GuideEntry.dim("If you are already Homelander, V1 upgrades you instead."));
        o.add(GuideEntry.row("Temp V", "random, 1 day"));
        o.add(GuideEntry.dim("Never Homelander or Soldier Boy."));
        o.add(GuideEntry.row("Virus", "removes power"));
        o.add(GuideEntry.dim("Soldier Boy and V1 Homelander are immune."));
    }

    private static void loot(List<GuideEntry> o) {
        // The dim line first states that every percentage below is a per-chest chance.
        o.add(GuideEntry.dim("Chance per chest."));
        o.add(GuideEntry.header("Compound V"));
        o.add(GuideEntry.row("Ancient City", "20%"));
        o.add(GuideEntry.row("Igloo", "25%"));
        // Gaps rather than rules separate the loot groups.
        o.add(GuideEntry.gap());
        o.add(GuideEntry.header("Temp V"));
        o.add(GuideEntry.row("Village house", "15%"));
        o.add(GuideEntry.row("Desert temple", "20%"));
        o.add(GuideEntry.row("Toolsmith", "12%"));
        o.add(GuideEntry.gap());
        o.add(GuideEntry.header("Red"));
        o.add(GuideEntry.row("Stronghold corridor", "5%"));
        o.add(GuideEntry.row("Stronghold crossing", "5%"));
        o.add(GuideEntry.row("Stronghold library", "7%"));
        o.add(GuideEntry.gap());
        o.add(GuideEntry.header("V1"));
        o.add(GuideEntry.row("End City treasure", "4%"));
    }
}
