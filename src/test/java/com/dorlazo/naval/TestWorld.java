package com.dorlazo.naval;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.RegistryObject;

/** The mod loaded once through the stand-in loader, and fresh levels and players to play it in. */
final class TestWorld {
    static final HostLoader.LoadedMod MOD = HostLoader.load(true);
    private static int levels;

    private TestWorld() {}

    /** A new level in a dimension of its own, so that no ship or joint leaks between tests. */
    static ServerLevel level() {
        return new ServerLevel("test_" + levels++, 42L);
    }

    static ServerPlayer player(ServerLevel level, double x, double y, double z, float yaw) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        player.m_146922_(yaw);
        level.m_7967_(player);
        return player;
    }

    static ItemStack stack(RegistryObject<Item> item, int count) {
        return new ItemStack(item.get(), count);
    }

    static BlockState state(Block block) {
        return block.m_49966_();
    }

    static BlockState water() {
        return Blocks.f_49990_.m_49966_();
    }

    static void fill(ServerLevel level, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        level.fill(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2), state, 2);
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
