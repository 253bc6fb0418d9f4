// Plain stand-in for Minecraft's BlockStateProperties, not the real class.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    /** WATERLOGGED. */
    public static final BooleanProperty f_61362_ = new BooleanProperty("waterlogged");
    /** POWERED. */
    public static final BooleanProperty f_61448_ = new BooleanProperty("powered");
    /** FACING: all six directions. */
    public static final DirectionProperty f_61372_ = new DirectionProperty("facing", Direction.NORTH);
    /** HORIZONTAL_FACING. */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing", Direction.NORTH);
    /** POWER: 0 to 15. */
    public static final IntegerProperty f_61426_ = new IntegerProperty("power", 0);

    private BlockStateProperties() {}
}
