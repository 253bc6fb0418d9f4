// Plain stand-in for Minecraft's BlockPlaceContext, not the real class.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, ItemStack stack, BlockPos pos) {
        this.player = player;
        this.stack = stack;
        this.pos = pos;
    }

    /** getLevel. */
    public Level m_43725_() {
        return player.m_9236_();
    }

    /** getClickedPos. */
    public BlockPos m_8083_() {
        return pos;
    }

    /** getPlayer. */
    public Player m_43723_() {
        return player;
    }

    /** getItemInHand. */
    public ItemStack m_43722_() {
        return stack;
    }

    /** getHorizontalDirection: where the player looks, from its yaw. */
    public Direction m_8125_() {
        return Direction.m_122364_(player.m_146908_());
    }

    /** getNearestLookingDirection: down or up past 45 degrees of pitch, else horizontal. */
    public Direction m_7820_() {
        float pitch = player.m_146909_();
        return pitch > 45 ? Direction.DOWN : pitch < -45 ? Direction.UP : m_8125_();
    }
}
