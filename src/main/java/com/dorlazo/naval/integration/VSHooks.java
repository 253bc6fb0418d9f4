package com.dorlazo.naval.integration;

import com.dorlazo.naval.RedstonePhysicsBearingBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compat glue for Valkyrien Skies.
 */
public final class VSHooks {

    private static final Logger LOGGER = LoggerFactory.getLogger("dorlazo_naval.VSHooks");

    private VSHooks() {}

    /**
     * Called once after the bearing is placed. On the server the bearing assembles
     * its structure and this returns true; elsewhere it returns false.
     */
    public static boolean tryShipifyAndAttach(Level level, BlockPos bearingPos, BlockState state,
            RedstonePhysicsBearingBlockEntity bearing) {
        // Client-side levels return false without touching the bearing, so assembly only ever runs
        // on the server, where a ServerLevel is available to pass to assemble.
        if (!(level instanceof ServerLevel serverLevel)) return false;
        bearing.assemble(serverLevel, false);
        return true;
    }

    /** Called when the bearing is removed. Currently does nothing. */
    public static void detach(Level level, RedstonePhysicsBearingBlockEntity bearing) {
        if (!(level instanceof ServerLevel serverLevel)) return;
    }
}
