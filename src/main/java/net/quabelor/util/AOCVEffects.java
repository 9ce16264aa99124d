/*
 * Static helpers that send chat and action-bar messages, play sounds, spawn particles and grant
 * advancements for server-side players and levels. Each method acts on its own arguments and
 * shares no state with the others. Overloads taking a RegistryObject call get() on it and hand the
 * result to the SoundEvent variants, which do the work. When a Player or level is not a
 * server-side type, the methods return without doing anything.
 */
package net.quabelor.util;

import net.quabelor.AOCVLog;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

public final class AOCVEffects {
  /**
   * The private constructor keeps the class from being instantiated, so it is used only through
   * its static methods.
   */
  private AOCVEffects() {}

  // -------------------------------------------------------------------------
  // Messages
  // -------------------------------------------------------------------------

  public static void actionBar(Player player, Component message) {
    // A Player that is not a ServerPlayer is skipped silently, so callers can pass any Player
    // without checking it first.
    if (player instanceof ServerPlayer serverPlayer) {
      serverPlayer.m_5661_(message, true);
    }
  }

  public static void message(Player player, Component message) {
    // The same ServerPlayer check applies here as in actionBar, and a non-server player receives
    // nothing.
    if (player instanceof ServerPlayer serverPlayer) {
      serverPlayer.m_213846_(message);
    }
  }

  // -------------------------------------------------------------------------
  // Sounds
  // -------------------------------------------------------------------------

  public static void playSound(
      ServerLevel level,
      double x,
      double y,
      double z,
      SoundEvent sound,
      SoundSource source,
      float volume,
      float pitch
  ) {
    level.m_6263_(null, x, y, z, sound, source, volume, pitch);
  }

  public static void playSound(
      ServerLevel level,
      double x,
      double y,
      double z,
      RegistryObject<SoundEvent> sound,
      SoundSource source,
      float volume,
      float pitch
  ) {
    // The event is passed on only when get() returns non-null, so a null result plays nothing.
    SoundEvent event = sound.get();
    if (event != null) {
      playSound(level, x, y, z, event, source, volume, pitch);
    }
  }

  public static void playSoundTo(
      ServerPlayer player,
      SoundEvent sound,
      SoundSource source,
      float volume,
      float pitch
  ) {
    // A null sound returns before any packet is built, and the RegistryObject overload relies on
    // this check.
    if (sound == null) {
      return;
    }
    player.f_8906_.m_9829_(new ClientboundSoundPacket(
        Holder.m_205709_(sound),
        source,
        player.m_20185_(),
        player.m_20186_(),
        player.m_20189_(),
        volume,
        pitch,
        player.m_9236_().m_213780_().m_188505_()
    ));
  }

  public static void playSoundTo(
      ServerPlayer player,
      RegistryObject<SoundEvent> sound,
      SoundSource source,
      float volume,
      float pitch
  ) {
    // This overload has no null check of its own, so a null from get() is handled by the early
    // return in the SoundEvent variant.
    playSoundTo(player, sound.get(), source, volume, pitch);
  }

  // -------------------------------------------------------------------------
  // Particles
  // -------------------------------------------------------------------------

  public static void particles(
      ServerLevel level,
      ParticleOptions particle,
      double x,
      double y,
      double z,
      int count,
      double dx,
      double dy,
      double dz,
      double speed
  ) {
    level.m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
  }

  public static void particlesTo(
      ServerPlayer player,
      ParticleOptions particle,
      double x,
      double y,
      double z,
      int count,
      double dx,
      double dy,
      double dz,
      double speed
  ) {
    // Particles are spawned only when m_9236_() returns a ServerLevel, and nothing happens
    // otherwise.
    if (player.m_9236_() instanceof ServerLevel level) {
      level.m_8624_(player, particle, true, x, y, z, count, dx, dy, dz, speed);
    }
  }

  // -------------------------------------------------------------------------
  // Advancements
  // -------------------------------------------------------------------------

  public static void grantAdvancement(ServerPlayer player, ResourceLocation id) {
    MinecraftServer server = player.m_20194_();
    // With no server there is nothing to look the advancement up in, so the method returns
    // quietly.
    if (server == null) {
      return;
    }

    Advancement advancement = server.m_129889_().m_136041_(id);
    // An unknown id is logged as a warning under AOCVLog.CORE instead of throwing, and nothing is
    // granted.
    if (advancement == null) {
      AOCVLog.warn(AOCVLog.CORE, "Advancement '{}' does not exist", id);
      return;
    }

    AdvancementProgress progress = player.m_8960_().m_135996_(advancement);

    // When progress.m_8193_() is true the method returns before the loop, so no criterion is
    // awarded again.
    if (progress.m_8193_()) {
      return;
    }

    // Each name from m_8219_() is passed, together with the advancement, to m_135988_ on the same
    // m_8960_() object, one call per criterion.
    for (String criterion : progress.m_8219_()) {
      player.m_8960_().m_135988_(advancement, criterion);
    }
  }
}
