package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's player, on either side. */
public abstract class Player extends LivingEntity {

    private final GameProfile profile;
    /**
     * A plain flag here; vanilla reads creative from the game mode.
     */
    private boolean creative;

    protected Player(Level level, int id, GameProfile profile) {
        super(level, id, profile.getName(), profile.getId(), 20F);
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** displayClientMessage: in chat, or on the action bar */
    public abstract void m_5661_(Component message, boolean actionBar);

    @Override
    public String m_6302_() {
        return profile.getName();
    }
}
