package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's read access to blocks. */
public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);
}
