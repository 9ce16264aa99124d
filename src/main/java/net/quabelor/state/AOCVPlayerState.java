package net.quabelor.state;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * The per-player state this mod owns, attached as a capability on {@link net.minecraft.world.entity.player.Player}.
 */
public class AOCVPlayerState {

    /**
     * Whether the player has toggled custom skins off.
     *
     * <p>Inverted so that the default-on case is stored as {@code false}: a record without this field reads
     * {@code false} in {@link #load}, which is the default.
     */
    private boolean skinsDisabled;

    // --- V0 -----------------------------------------------------------------------------------

    /** How many doses injected. */
    private int doses;

    /** Ticks counted on the dose interval. */
    private int doseTimer;

    // --- Temp V -------------------------------------------------------------------------------

    /** The power currently on loan, or empty. */
    private String tempVPower = "";

    /** Ticks left on the loan. Persists, so relogging does not refund a day. */
    private long tempVTicksLeft;

    // --- V1 -----------------------------------------------------------------------------------

    /** Whether the player is V1 empowered. */
    private boolean v1Empowered;

    // --- Signature form -----------------------------------------------------------------------

    /** Whether the mask is open. Persisted, so it survives a relog. */
    private boolean maskOpen;

    /** How shrunk the player is, in scale steps from the norm. */
    private int shrinkStep;

    /** The maximum {@link #shrinkStep}. */
    public static final int SHRINK_MAX_STEP = 10;

    // --- Runtime cooldowns and transient triggers ----------------------------------------------
    //
    // Never serialised.

    /** Game time of the last swing. */
    private transient long lastSwingTick = Long.MIN_VALUE;

    /** Game time until which a clash launch applies. */
    private transient long clashLaunchUntil = Long.MIN_VALUE;

    /** Re-entrancy guard while items are being pulled. */
    private transient boolean pullingItems;

    /** Game time the player was last damaged. */
    private transient long lastHurtTick = Long.MIN_VALUE;

    /** Game time the player was last damaged by a supe. */
    private transient long lastSupeHurtTick = Long.MIN_VALUE;

    /** Ticks left of the awakening. Positive means awakening. */
    private transient int awakeningTicksLeft;

    /** Whether anything changed since the last sync. */
    private transient boolean dirty = true;

    public boolean areSkinsDisabled() {
        return skinsDisabled;
    }

    public void setSkinsDisabled(boolean value) {
        if (skinsDisabled != value) {
            skinsDisabled = value;
            markDirty();
        }
    }

    /** The mask's state, true meaning open. */
    public boolean isMaskOpen() {
        return maskOpen;
    }

    public void setMaskOpen(boolean value) {
        if (maskOpen != value) {
            maskOpen = value;
            markDirty();
        }
    }

    public int getShrinkStep() {
        return shrinkStep;
    }

    public void setShrinkStep(int value) {
        // Out-of-range values are clamped, not rejected: 14 becomes 10 and -3 becomes 0. It marks
        // dirty only when the clamped value differs.
        int clamped = Math.max(0, Math.min(SHRINK_MAX_STEP, value));
        if (shrinkStep != clamped) {
            shrinkStep = clamped;
            markDirty();
        }
    }

    public boolean isShrunk() {
        return shrinkStep > 0;
    }

    public int getDoses() {
        return doses;
    }

    public void setDoses(int value) {
        int clamped = Math.max(0, value);
        if (doses != clamped) {
            doses = clamped;
            markDirty();
        }
    }

    public int getDoseTimer() {
        return doseTimer;
    }

    public void setDoseTimer(int value) {
        // The dose timer is not synced to clients, so no markDirty here.
        doseTimer = Math.max(0, value);
    }

    // --- Temp V -------------------------------------------------------------------------------

    public String getTempVPower() {
        return tempVPower;
    }

    public long getTempVTicksLeft() {
        return tempVTicksLeft;
    }

    public boolean hasTempV() {
        // An empty power id is the only "no loan" marker. The time left alone does not decide it.
        return !tempVPower.isEmpty();
    }

    /**
     * A null id clears the loan and negative ticks become 0. A record with 0 ticks still expires
     * on the next check. It always marks dirty, even when nothing changed.
     */
    public void setTempV(String powerId, long ticks) {
        tempVPower = powerId == null ? "" : powerId;
        tempVTicksLeft = Math.max(0, ticks);
        markDirty();
    }

    public void clearTempV() {
        tempVPower = "";
        tempVTicksLeft = 0;
        markDirty();
    }

    /** Advances the loan. Returns {@code true} the tick it runs out. */
    public boolean tickTempV(long elapsed) {
        // This does not mark dirty, so clients see the remaining time as of the last sync, not
        // each countdown step.
        if (!hasTempV()) {
            return false;
        }
        tempVTicksLeft -= elapsed;
        // An overshoot is clamped. For example, 15 left with 20 elapsed gives -5, which is stored
        // as 0 and returns true.
        if (tempVTicksLeft <= 0) {
            tempVTicksLeft = 0;
            return true;
        }
        return false;
    }

    // --- Runtime cooldowns --------------------------------------------------------------------

    public long getLastSwingTick() {
        return lastSwingTick;
    }

    public void setLastSwingTick(long tick) {
        lastSwingTick = tick;
    }

    public long getClashLaunchUntil() {
        return clashLaunchUntil;
    }

    public void setClashLaunchUntil(long tick) {
        clashLaunchUntil = tick;
    }

    public boolean isPullingItems() {
        return pullingItems;
    }

    public void setPullingItems(boolean value) {
        pullingItems = value;
    }

    public void recordHurt(long tick, boolean bySupe) {
        lastHurtTick = tick;
        if (bySupe) {
            lastSupeHurtTick = tick;
        }
    }

    public boolean wasHurtWithin(long now, int ticks) {
        // Long.MIN_VALUE marks "never hurt". The guard matters because now minus Long.MIN_VALUE
        // overflows to a negative number, which would otherwise read as hurt within any window.
        return lastHurtTick != Long.MIN_VALUE && now - lastHurtTick <= ticks;
    }

    public boolean wasHurtBySupeWithin(long now, int ticks) {
        return lastSupeHurtTick != Long.MIN_VALUE && now - lastSupeHurtTick <= ticks;
    }

    // --- Awakening ----------------------------------------------------------------------------

    public void startAwakening(int ticks) {
        awakeningTicksLeft = Math.max(0, ticks);
        markDirty();
    }

    public boolean isAwakening() {
        return awakeningTicksLeft > 0;
    }

    public int getAwakeningTicksLeft() {
        return awakeningTicksLeft;
    }

    /** Advances the awakening. Returns {@code true} the tick it reaches zero. */
    public boolean tickAwakening() {
        // This returns true exactly once per awakening, on the step that reaches zero. A stopped
        // awakening stays at zero and returns false.
        if (awakeningTicksLeft <= 0) {
            return false;
        }
        awakeningTicksLeft--;
        if (awakeningTicksLeft == 0) {
            markDirty();
            return true;
        }
        return false;
    }

    // --- V1 -----------------------------------------------------------------------------------

    public boolean isV1Empowered() {
        return v1Empowered;
    }

    public void setV1Empowered(boolean value) {
        if (v1Empowered != value) {
            v1Empowered = value;
            markDirty();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void markDirty() {
        dirty = true;
    }

    public void clearDirty() {
        dirty = false;
    }

    /**
     * Copies what survives respawning from {@code original}.
     *
     * <p>Skins, V1 and Temp V always carry over. With {@code endConquered} the doses, dose timer, mask and shrink
     * carry over too; otherwise they reset.
     */
    public void copyForRespawn(AOCVPlayerState original, boolean endConquered) {
        // Transient fields are not copied, so the new state keeps its defaults: no cooldown
        // history, no awakening, and dirty.
        skinsDisabled = original.skinsDisabled;
        v1Empowered = original.v1Empowered;
        // Temp V carries over with its remaining time.
        tempVPower = original.tempVPower;
        tempVTicksLeft = original.tempVTicksLeft;
        if (endConquered) {
            doses = original.doses;
            doseTimer = original.doseTimer;
            maskOpen = original.maskOpen;
            shrinkStep = original.shrinkStep;
        } else {
            doses = 0;
            doseTimer = 0;
            maskOpen = false;
            shrinkStep = 0;
        }
        markDirty();
    }

    // --- Persistence --------------------------------------------------------------------------

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("SkinsDisabled", skinsDisabled);
        tag.m_128379_("MaskOpen", maskOpen);
        tag.m_128405_("ShrinkStep", shrinkStep);
        tag.m_128405_("Doses", doses);
        tag.m_128405_("DoseTimer", doseTimer);
        tag.m_128359_("TempVPower", tempVPower);
        tag.m_128356_("TempVTicksLeft", tempVTicksLeft);
        tag.m_128379_("V1Empowered", v1Empowered);
        return tag;
    }

    public void load(CompoundTag tag) {
        skinsDisabled = tag.m_128471_("SkinsDisabled");
        maskOpen = tag.m_128471_("MaskOpen");
        // CompoundTag getters return 0, false or an empty string for missing keys, so an older
        // record loads with defaults. Values are clamped to the same ranges as the setters.
        shrinkStep = Math.max(0, Math.min(SHRINK_MAX_STEP, tag.m_128451_("ShrinkStep")));
        doses = Math.max(0, tag.m_128451_("Doses"));
        doseTimer = Math.max(0, tag.m_128451_("DoseTimer"));
        tempVPower = tag.m_128461_("TempVPower");
        tempVTicksLeft = Math.max(0, tag.m_128454_("TempVTicksLeft"));
        v1Empowered = tag.m_128471_("V1Empowered");
        // A Temp V record without a power or without time left is dropped.
        if (tempVPower.isEmpty() || tempVTicksLeft <= 0) {
            tempVPower = "";
            tempVTicksLeft = 0;
        }
        // Loaded state is always marked dirty so the next flush sends it.
        markDirty();
    }

    // --- Network ------------------------------------------------------------------------------

    public void toBuffer(FriendlyByteBuf buf) {
        // Order and encodings must match fromBuffer read for read. doseTimer is never sent, while
        // the transient awakeningTicksLeft is.
        buf.writeBoolean(skinsDisabled);
        buf.writeBoolean(maskOpen);
        buf.m_130130_(shrinkStep);
        buf.m_130130_(doses);
        buf.m_130070_(tempVPower);
        buf.m_130103_(tempVTicksLeft);
        buf.writeBoolean(v1Empowered);
        // Sent so clients know whether the player is mid-awakening.
        buf.m_130130_(awakeningTicksLeft);
    }

    public void fromBuffer(FriendlyByteBuf buf) {
        skinsDisabled = buf.readBoolean();
        maskOpen = buf.readBoolean();
        shrinkStep = buf.m_130242_();
        doses = buf.m_130242_();
        tempVPower = buf.m_130277_();
        tempVTicksLeft = buf.m_130258_();
        v1Empowered = buf.readBoolean();
        awakeningTicksLeft = buf.m_130242_();
    }
}
