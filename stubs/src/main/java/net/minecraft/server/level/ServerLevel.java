package net.minecraft.server.level;

import java.util.List;

import host.Game;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's server level; sounds, particles and explosions print for the players they reach. */
public class ServerLevel extends Level {

    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceLocation dimension) {
        super(dimension, false, server.getRandom());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** The players within range of a point. */
    private List<ServerPlayer> near(double x, double y, double z, double range) {
        return m_6907_().stream().filter(p -> p.m_20275_(x, y, z) <= range * range).toList();
    }

    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        List<ServerPlayer> hear = near(x, y, z, 16.0 * Math.max(1F, volume)).stream().filter(p -> p != except).toList();
        Game.show(hear, String.format("sound: %s (%s) at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f",
                sound, source.name().toLowerCase(), x, y, z, volume, pitch));
    }

    @Override
    public void m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        // Only a line is printed here; Minecraft's explosion also damages entities and breaks
        // blocks.
        Game.show(m_6907_(), String.format("explosion: power %.1f at (%.1f, %.1f, %.1f)", power, x, y, z));
    }

    /** sendParticles to the players within 32 blocks */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        // The spread and speed arguments are unused here; Minecraft sends them in the particle
        // packet.
        List<ServerPlayer> see = near(x, y, z, 32.0);
        Game.show(see, particles(particle, x, y, z, count));
        return see.size();
    }

    /** sendParticles to one player */
    public boolean m_8624_(ServerPlayer player, ParticleOptions particle, boolean force, double x, double y, double z,
                           int count, double dx, double dy, double dz, double speed) {
        if (player.m_9236_() != this || player.m_20275_(x, y, z) > (force ? 512.0 * 512.0 : 32.0 * 32.0)) {
            return false;
        }
        Game.show(player, particles(particle, x, y, z, count));
        return true;
    }

    private static String particles(ParticleOptions particle, double x, double y, double z, int count) {
        return String.format("particles: %d x %s at (%.1f, %.1f, %.1f)", count, particle.describe(), x, y, z);
    }
}
