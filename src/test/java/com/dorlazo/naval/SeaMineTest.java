/*
 * Tests the sea mine and the chain it is moored on: where each may be placed, when a mine
 * explodes, and what breaking its support does. minefield builds a 9 by 9 stone floor at y 40 with
 * water from y 41 to 50, then places a chain at CHAIN and a mine on it at MINE. Placing an item
 * through the player returns CONSUME on success and FAIL when refused. Explosions are read from
 * the level's explosions list after ticks.
 */
package com.dorlazo.naval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.naval.registry.NavalBlocks;
import com.dorlazo.naval.registry.NavalItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.assembly.ShipAssembler;

class SeaMineTest {
    private static final BlockPos CHAIN = new BlockPos(0, 41, 0);
    private static final BlockPos MINE = new BlockPos(0, 42, 0);

    private static InteractionResult place(ServerPlayer player, BlockPos pos, boolean mine) {
        // The flag picks the mine item or the chain item.
        return player.place(TestWorld.stack(mine ? NavalItems.SEA_MINE : NavalItems.SEA_MINE_CHAIN, 1), pos);
    }

    /** Stone at y 40 under water from y 41 to 50, a chain on the stone and a mine on the chain. */
    private static ServerLevel minefield(ServerPlayer[] player) {
        ServerLevel level = TestWorld.level();
        TestWorld.fill(level, -4, 40, -4, 4, 40, 4, TestWorld.state(Blocks.f_50069_));
        TestWorld.fill(level, -4, 41, -4, 4, 50, 4, TestWorld.water());
        // The player starts at (0.5, 41, 3.5), about three blocks from the mine, too far to set it
        // off on the first tick.
        player[0] = TestWorld.player(level, 0.5, 41, 3.5, 180);
        assertEquals(InteractionResult.CONSUME, place(player[0], CHAIN, false));
        assertEquals(InteractionResult.CONSUME, place(player[0], MINE, true));
        return level;
    }

    @Test
    void chainStandsOnSturdyTopsAndChainsIsWaterloggedInWaterAndCollapsesWithItsSupport() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player(level, 0, 40, 5, 180);
        // Two stones in dry air give the chain a sturdy top with no water around it.
        level.m_7731_(new BlockPos(0, 39, 0), TestWorld.state(Blocks.f_50069_), 3);
        level.m_7731_(new BlockPos(0, 40, 0), TestWorld.state(Blocks.f_50069_), 3);
        for (int y = 41; y <= 43; y++) {
            // Each chain after the first stands on the chain below it, so a chain top counts as
            // footing.
            assertEquals(InteractionResult.CONSUME, place(player, new BlockPos(0, y, 0), false));
            assertEquals(false, level.m_8055_(new BlockPos(0, y, 0)).m_61143_(SeaMineChainBlock.WATERLOGGED));
        }
        // Nothing is under (3, 41, 0), so placing there fails and leaves air.
        assertEquals(InteractionResult.FAIL, place(player, new BlockPos(3, 41, 0), false));
        assertTrue(level.m_8055_(new BlockPos(3, 41, 0)).m_60795_());

        // Removing the stone takes all three chains, so the collapse runs up the whole column.
        level.m_7471_(new BlockPos(0, 40, 0), false);
        for (int y = 41; y <= 43; y++) {
            assertTrue(level.m_8055_(new BlockPos(0, y, 0)).m_60795_(), "chain at " + y);
        }

        ServerPlayer[] diver = new ServerPlayer[1];
        ServerLevel sea = minefield(diver);
        // In minefield the chain is placed in water, so it is waterlogged.
        assertEquals(true, sea.m_8055_(CHAIN).m_61143_(SeaMineChainBlock.WATERLOGGED));
        // The mine's shape is not a full cube, so its top is no footing for a chain.
        assertEquals(InteractionResult.FAIL, place(diver[0], MINE.m_7494_(), false));
        // The refused spot above the mine is left as water.
        assertEquals(TestWorld.water(), sea.m_8055_(MINE.m_7494_()));
    }

    @Test
    void mineNeedsWaterAndAChainAndExplodesOnceForAPlayerOrAShip() {
        ServerPlayer[] player = new ServerPlayer[1];
        ServerLevel level = minefield(player);
        assertEquals(NavalBlocks.SEA_MINE.get(), level.m_8055_(MINE).m_60734_());
        assertEquals(true, level.m_8055_(MINE).m_61143_(SeaMineBlock.WATERLOGGED));

        // Out of water on a chain, and in water with no chain: refused with the message.
        level.m_7731_(new BlockPos(3, 51, 0), TestWorld.state(Blocks.f_50069_), 3);
        place(player[0], new BlockPos(3, 52, 0), false);
        assertEquals(InteractionResult.FAIL, place(player[0], new BlockPos(3, 53, 0), true));
        assertEquals("message.dorlazo_naval.sea_mine.place_error", player[0].getActionBarMessage().getKey());
        // (3, 45, 3) is water over water, with no chain under it.
        assertEquals(InteractionResult.FAIL, place(player[0], new BlockPos(3, 45, 3), true));
        assertTrue(level.m_8055_(new BlockPos(3, 53, 0)).m_60795_());

        TestWorld.tick(level, 1);
        assertTrue(level.explosions.isEmpty());
        // This puts the player beside the mine, about 1.3 blocks from its centre. As a spectator
        // it does not set the mine off.
        player[0].m_6034_(0.5, 42, 1.8);
        player[0].setSpectator(true);
        TestWorld.tick(level, 1);
        assertTrue(level.explosions.isEmpty());

        player[0].setSpectator(false);
        TestWorld.tick(level, 1);
        // One explosion with power 8, centred on the mine block (0.5, 42.5, 0.5), with no source
        // entity.
        assertEquals(List.of(new Level.Explosion(null, 0.5, 42.5, 0.5, 8.0F, Level.ExplosionInteraction.BLOCK)), level.explosions);
        assertTrue(level.m_8055_(MINE).m_60795_());
        // The mine block is gone, so a further tick adds no second explosion.
        TestWorld.tick(level, 1);
        assertEquals(1, level.explosions.size());

        ServerPlayer[] other = new ServerPlayer[1];
        ServerLevel shipLevel = minefield(other);
        // A one-block ship two blocks north of the mine's column does not set it off.
        BlockPos hull = new BlockPos(1, 42, -2);
        shipLevel.m_7731_(hull, TestWorld.state(Blocks.f_50069_), 3);
        ShipAssembler.INSTANCE.assembleToShip(shipLevel, List.of(hull), true, 1.0, false);
        TestWorld.tick(shipLevel, 1);
        assertTrue(shipLevel.explosions.isEmpty());
        // A second ship one block nearer, at (1, 42, -1), sets it off once.
        shipLevel.m_7731_(hull.m_7918_(0, 0, 1), TestWorld.state(Blocks.f_50069_), 3);
        ShipAssembler.INSTANCE.assembleToShip(shipLevel, List.of(hull.m_7918_(0, 0, 1)), true, 1.0, false);
        TestWorld.tick(shipLevel, 1);
        assertEquals(1, shipLevel.explosions.size());
    }

    @Test
    void mineGoesQuietlyWithItsChain() {
        ServerPlayer[] player = new ServerPlayer[1];
        ServerLevel level = minefield(player);
        // Breaking the chain also removes the mine, and two ticks later nothing has exploded.
        level.m_7471_(CHAIN, false);
        assertTrue(level.m_8055_(MINE).m_60795_());
        TestWorld.tick(level, 2);
        assertTrue(level.explosions.isEmpty());
    }
}
