package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's factory of damage sources. */
public class DamageSources {

    /** generic */
    public DamageSource m_269425_() {
        return new DamageSource("generic", null, null);
    }

    public DamageSource playerAttack(Player attacker) {
        return new DamageSource("player", attacker, attacker);
    }
}
