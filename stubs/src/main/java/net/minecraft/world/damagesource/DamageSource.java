package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's damage source: its kind, the entity behind it and the entity that struck. */
public class DamageSource {

    private final String type;
    private final Entity causing;
    private final Entity direct;

    public DamageSource(String type, Entity causing, Entity direct) {
        this.type = type;
        this.causing = causing;
        this.direct = direct;
    }

    /** getEntity: the attacker */
    public Entity m_7639_() {
        return causing;
    }

    /** getDirectEntity */
    public Entity m_7640_() {
        return direct;
    }

    public String getMsgId() {
        return type;
    }
}
