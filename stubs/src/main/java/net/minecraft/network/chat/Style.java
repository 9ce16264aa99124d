package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's text style: colour, bold and italic, click and hover events. */
public final class Style {

    public static final Style EMPTY = new Style(null, null, null, null, null);

    /**
     * Colour is a plain Integer here instead of Minecraft's TextColor.
     */
    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(Integer color, Boolean bold, Boolean italic, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** withColor */
    public Style m_131140_(ChatFormatting formatting) {
        return new Style(formatting == null ? null : formatting.getColor(), bold, italic, clickEvent, hoverEvent);
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent event) {
        return new Style(color, bold, italic, event, hoverEvent);
    }

    /** withHoverEvent */
    public Style m_131144_(HoverEvent event) {
        return new Style(color, bold, italic, clickEvent, event);
    }

    /** Applies a colour or a format, as withStyle(ChatFormatting) does. */
    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case BOLD -> new Style(color, true, italic, clickEvent, hoverEvent);
            case ITALIC -> new Style(color, bold, true, clickEvent, hoverEvent);
            case RESET -> EMPTY;
            default -> formatting.isColor() ? m_131140_(formatting) : this;
        };
    }

    /** This style over a parent's: what this one leaves unset comes from the parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, clickEvent != null ? clickEvent : parent.clickEvent,
                hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }

    public Integer getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }
}
