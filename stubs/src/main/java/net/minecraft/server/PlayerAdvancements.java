package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import host.Game;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's advancements of one player; kept by the server across relogs and deaths. */
public class PlayerAdvancements {

    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    /** getOrStartProgress */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** award: a line is printed when the advancement is done */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.grant(criterion)) {
            return false;
        }
        if (!wasDone && p.m_8193_()) {
            Game.show(player, "advancement made: " + advancement.getId());
        }
        return true;
    }
}
