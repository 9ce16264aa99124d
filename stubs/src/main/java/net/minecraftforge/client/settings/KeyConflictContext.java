package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

/** Stand-in for Forge's key contexts: in game means no screen is open. */
public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        Minecraft mc = Minecraft.m_91087_();
        return switch (this) {
            case UNIVERSAL -> true;
            case GUI -> mc != null && mc.f_91080_ != null;
            case IN_GAME -> mc == null || mc.f_91080_ == null;
        };
    }
}
