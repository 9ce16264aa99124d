package net.quabelor.server;

import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.util.AOCVEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * <p>Homelander's <i>Punch Impact</i> ability.</p>
 *
 * <p>Trigger: <b>every hit that lands with at least {@link #MIN_DAMAGE}</b> from
 * a player for whom {@link PalladiumBridge#isAbilityEnabled} reports
 * {@code PunchImpact} on the Palladium <b>Homelander</b> power. The hit bursts
 * particles and a loud sound at the victim, and the block the victim stands in
 * is broken unless it is air, holds fluid or is unbreakable.</p>
 */
public final class PunchImpactHandler {

    private static final String ABILITY = "PunchImpact";

    /** Hits weaker than this don't trigger the impact. */
    private static final float MIN_DAMAGE = 1.0F;

    private PunchImpactHandler() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }

        // Damage without a player as the attacker entity never triggers the impact.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) {
            return;
        }

        // This listener has default priority, so it runs before SupeDurabilityHandler's LOWEST one
        // and compares the amount before that one-fifth scaling.
        if (event.getAmount() < MIN_DAMAGE) {
            return;
        }

        // The ability lookup comes after the cheap guards, so Palladium is only asked about
        // qualifying player hits.
        if (!PalladiumBridge.isAbilityEnabled(attacker, PalladiumBridge.POWER_HOMELANDER, ABILITY)) {
            return;
        }

        if (!(victim.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        double x = victim.m_20185_();
        double y = victim.m_20186_() + victim.m_20206_() * 0.5;
        double z = victim.m_20189_();

        // Impact effects at the victim's centre.
        AOCVEffects.particles(level, ParticleTypes.f_123813_, x, y, z, 4, 0.3, 0.3, 0.3, 0.05);
        AOCVEffects.particles(level, ParticleTypes.f_123797_, x, y, z, 20, 0.5, 0.5, 0.5, 0.15);
        AOCVEffects.particles(level, ParticleTypes.f_123766_, x, y, z, 3, 0.3, 0.1, 0.3, 0.0);
        AOCVEffects.playSound(level, x, y, z,
                SoundEvents.f_11913_, SoundSource.MASTER, 1.5F, 0.8F);

        // The block the victim stands in breaks as well.
        breakBlockAt(level, victim.m_20183_());
    }

    /**
     * Breaks the block at the position, dropping its items, unless it is air,
     * holds fluid or is unbreakable.
     */
    private static void breakBlockAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || !state.m_60819_().m_76178_()) {
            return;
        }
        // Unbreakable blocks (negative hardness) resist Punch Impact.
        if (state.m_60800_(level, pos) < 0.0F) {
            return;
        }
        // With true, the broken block drops its items, as the method's contract states.
        level.m_46961_(pos, true);
    }

}
