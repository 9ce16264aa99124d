/*
 * Models only four blocks, fetched by name (others throw IllegalArgumentException); isAir holds
 * only for AIR, while the game also counts cave and void air.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;

/** Stand-in for Minecraft's block state: the few blocks the game knows, with hardness and fluid. */
public class BlockState {

    public static final BlockState AIR = new BlockState("air", 0F, false);
    public static final BlockState STONE = new BlockState("stone", 1.5F, false);
    public static final BlockState WATER = new BlockState("water", 100F, true);
    public static final BlockState BEDROCK = new BlockState("bedrock", -1F, false);

    private final String name;
    private final float destroySpeed;
    private final FluidState fluid;

    private BlockState(String name, float destroySpeed, boolean fluid) {
        this.name = name;
        this.destroySpeed = destroySpeed;
        this.fluid = new FluidState(!fluid);
    }

    public static BlockState byName(String name) {
        for (BlockState state : new BlockState[] {AIR, STONE, WATER, BEDROCK}) {
            if (state.name.equals(name)) {
                return state;
            }
        }
        throw new IllegalArgumentException("Unknown block " + name);
    }

    /** isAir */
    public boolean m_60795_() {
        return this == AIR;
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return fluid;
    }

    /** getDestroySpeed: negative for an unbreakable block */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return destroySpeed;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
