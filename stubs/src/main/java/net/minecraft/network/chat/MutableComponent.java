package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's component that can be appended to and restyled. */
public class MutableComponent implements Component {

    private final Supplier<String> contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Supplier<String> contents) {
        this.contents = contents;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        style = style.applyFormat(formatting);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... formattings) {
        for (ChatFormatting formatting : formattings) {
            m_130940_(formatting);
        }
        return this;
    }

    /** withStyle(UnaryOperator<Style>) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    @Override
    public String getContents() {
        return contents.get();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    /**
     * Gives the plain text in this stub, while Minecraft's toString also prints the contents,
     * style and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
