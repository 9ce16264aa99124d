/*
 * Runs every tick of an enabled ability for a server-side player and, on a pulse schedule, shows
 * that player the wounded living entities around them. The count of enabled ticks picks a beat
 * tick and an echo tick three ticks later, and every other tick returns early. On a beat each
 * match gets one particle sent only to the viewer through AOCVEffects. On both the beat and the
 * echo, one sound is sent whose volume grows as the nearest match gets closer, and it stays silent
 * past AUDIBLE_RANGE.
 */
package net.quabelor.integration.palladium.abilities;

import java.util.List;

import net.quabelor.util.AOCVEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.util.property.DoubleProperty;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;

/**
 * Wounded entities inside a radius give off a heartbeat particle, and a heartbeat sound
 * that gets louder the closer the nearest of them is.
 */
public class HeartbeatVisionAbility extends Ability {

    public static final PalladiumProperty<Double> RADIUS = new DoubleProperty("radius")
            .configurable("How far away a heartbeat can still be picked up.");
    public static final PalladiumProperty<Double> HEALTH_THRESHOLD = new DoubleProperty("health_threshold")
            .configurable("Only entities at or below this much health show a heartbeat.");
    public static final PalladiumProperty<Integer> INTERVAL = new IntegerProperty("interval")
            .configurable("Ticks between beats. 20 is one per second, roughly a resting pulse.");

    /** Beyond this distance the heartbeat is silent, though the particle still shows. */
    private static final double AUDIBLE_RANGE = 8.0;

    /**
     * Defaults are a radius of 20, a threshold of 4 and one beat every 20 ticks, and ability data
     * can override each through the properties above.
     */
    public HeartbeatVisionAbility() {
        withProperty(RADIUS, 20D);
        withProperty(HEALTH_THRESHOLD, 4D);
        withProperty(INTERVAL, 20);
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        // Effects are only produced for a ServerPlayer standing in a ServerLevel, because the
        // search runs on that level and both effect calls target that player.
        if (!enabled) return;
        if (!(entity instanceof ServerPlayer viewer)) return;
        if (!(viewer.m_9236_() instanceof ServerLevel level)) return;

        // Clamped to at least 1 so the modulo never divides by zero, and with 1 every tick is a
        // beat. The echo is remainder 3, so intervals of 3 or less never echo. With 20, tick 40
        // beats and tick 43 echoes.
        int interval = Math.max(1, entry.getProperty(INTERVAL));
        boolean beat = (entry.getEnabledTicks() % interval) == 0;
        boolean echo = (entry.getEnabledTicks() % interval) == 3;
        if (!beat && !echo) return;

        // The radius is clamped to at least 1, while the threshold is used exactly as configured.
        double radius = Math.max(1D, entry.getProperty(RADIUS));
        double threshold = entry.getProperty(HEALTH_THRESHOLD);

        AABB box = viewer.m_20191_().m_82400_(radius);
        // The filter leaves out the viewer and keeps candidates that pass m_6084_ and whose
        // m_21223_ value is at or below the threshold.
        List<LivingEntity> wounded = level.m_6443_(
                LivingEntity.class, box,
                candidate -> candidate != viewer
                        && candidate.m_6084_()
                        && candidate.m_21223_() <= threshold);
        // With no match there is no particle and no sound.
        if (wounded.isEmpty()) return;

        double closest = Double.MAX_VALUE;
        for (LivingEntity target : wounded) {
            // Particles appear only on the beat tick, so the echo adds sound alone.
            if (beat) {
                AOCVEffects.particlesTo(viewer, ParticleTypes.f_123750_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() + 0.3, target.m_20189_(),
                        1, 0, 0, 0, 0);
            }
            // closest keeps the smallest m_20280_ value, which is compared with the squared range
            // and then square-rooted, so it is used as a squared distance.
            closest = Math.min(closest, viewer.m_20280_(target));
        }

        if (closest <= AUDIBLE_RANGE * AUDIBLE_RANGE) {
            // Example: closest 16 gives sqrt 4, nearness 1 - 4/8 = 0.5 and volume 0.65. Volume
            // runs from 0.4 at range 8 up to 0.9 at distance 0, and pitch is 0.5 on a beat and 0.6
            // on the echo.
            float nearness = (float) (1.0 - Math.sqrt(closest) / AUDIBLE_RANGE);
            float volume = 0.4F + 0.5F * nearness;
            float pitch = 0.5F + (beat ? 0F : 0.1F);
            AOCVEffects.playSoundTo(viewer, SoundEvents.f_12208_.m_203334_(), SoundSource.MASTER, volume, pitch);
        }
    }
}
