package net.minecraft.network.chat;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.locale.Language;

/** Stand-in for Minecraft's chat text: its own contents, a style and sibling components. */
public interface Component extends FormattedText {

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(() -> text);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** translatable: resolved through the language files when read */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(() -> Language.getInstance().getOrDefault(key));
    }

    /** This component's own text, without siblings. */
    String getContents();

    Style getStyle();

    List<Component> getSiblings();

    @Override
    default String getString() {
        StringBuilder out = new StringBuilder();
        visit((style, text) -> out.append(text), Style.EMPTY);
        return out.toString();
    }

    /** Walks the text in order, each piece with its style resolved against its parents'. */
    default void visit(BiConsumer<Style, String> out, Style parent) {
        Style style = getStyle().applyTo(parent);
        out.accept(style, getContents());
        for (Component sibling : getSiblings()) {
            sibling.visit(out, style);
        }
    }
}
