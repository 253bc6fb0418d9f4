/*
 * Registers the mod's blocks in the dorlazo_naval namespace. Each block is built lazily from its
 * property chain when Forge fires the block registry. NavalItems and NavalBlockEntities read these
 * RegistryObjects inside their own suppliers, so each name here is also the key those registers
 * use.
 */
package com.dorlazo.naval.registry;

import com.dorlazo.naval.DepthChargeLauncherBlock;
import com.dorlazo.naval.RedstonePhysicsBearingBlock;
import com.dorlazo.naval.SeaMineBlock;
import com.dorlazo.naval.SeaMineChainBlock;
import com.dorlazo.naval.SonarArrayBlock;
import com.dorlazo.naval.SonarBlock;
import com.dorlazo.naval.TrailerBearingBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NavalBlocks {
    /**
     * This register must be attached to the mod event bus before registry events fire. The
     * RegistryObjects below hold a value only after that.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dorlazo_naval");

    /**
     * The bearing's second numeric value, 2400, is far above the 12 used by the trailer bearing,
     * and the two chains are otherwise the same. Keep that value if one chain is rebuilt from the
     * other.
     */
    public static final RegistryObject<Block> REDSTONE_PHYSICS_BEARING = BLOCKS.register("redstone_physics_bearing",
            () -> new RedstonePhysicsBearingBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(4.0F, 2400.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    public static final RegistryObject<Block> TRAILER_BEARING = BLOCKS.register("trailer_bearing",
            () -> new TrailerBearingBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(4.0F, 12.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * The sonar and the sonar array have identical property chains, so a change meant for both
     * must be made in both places.
     */
    public static final RegistryObject<Block> SONAR = BLOCKS.register("sonar",
            () -> new SonarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(3.0F, 8.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    public static final RegistryObject<Block> SONAR_ARRAY = BLOCKS.register("sonar_array",
            () -> new SonarArrayBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(3.0F, 8.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * The chain and the mine need no correct tool and have no collision, unlike every other block
     * here. Keep that difference when copying a property chain from one block to another.
     */
    public static final RegistryObject<Block> SEA_MINE_CHAIN = BLOCKS.register("sea_mine_chain",
            () -> new SeaMineChainBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(0.6F, 2.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60910_()
                    .m_60955_()));

    /**
     * The mine uses the same calls in the same order as the chain. They differ only in their
     * numeric pair: 2.0 and 8.0 here, against 0.6 and 2.0 for the chain.
     */
    public static final RegistryObject<Block> SEA_MINE = BLOCKS.register("sea_mine",
            () -> new SeaMineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(2.0F, 8.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60910_()
                    .m_60955_()));

    /**
     * The launcher follows the same five-call chain as the bearings and sonars and differs only in
     * its numeric pair, 3.5 and 10.
     */
    public static final RegistryObject<Block> DEPTH_CHARGE_LAUNCHER = BLOCKS.register("depth_charge_launcher",
            () -> new DepthChargeLauncherBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(3.5F, 10.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    private NavalBlocks() {}
}
