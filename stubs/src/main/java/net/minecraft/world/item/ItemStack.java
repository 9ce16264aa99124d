package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's stack of items: an item and a count. */
public final class ItemStack {

    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem: air for an empty stack */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    /** setCount */
    public void m_41764_(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    /** Whether the stack holds the item registered under the id; false when empty. */
    public boolean is(ResourceLocation id) {
        return !m_41619_() && id.equals(BuiltInRegistries.f_257033_.getKey(item));
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public Component getHoverName() {
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    @Override
    public String toString() {
        return m_41619_() ? "nothing" : count + " " + item;
    }
}
