/*
 * Sonar screen menu that passes a sonar block entity's readings to the client through 18 synced
 * integer slots. On the server with a sonar bound, the slot getter reads the sonar live. On the
 * client, the set calls store the synced values in local fields and the getter returns those, so
 * the public accessors work the same on both sides. The only action is button 0, which calibrates
 * the sonar to the player, and the menu holds no item slots.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

public class SonarMenu extends AbstractContainerMenu {
  private final Level level;
  private final BlockPos pos;
  @Nullable
  private final AbstractSonarBlockEntity sonar;
  private final ContainerData data;

  /**
   * Client-side copies of the six summary slots, written by the set calls as synced values arrive.
   * They start at zero.
   */
  private int clientDistance;
  private int clientAngle;
  private int clientHasTarget;
  private int clientRange;
  private int clientNorthAngle;
  private int clientCalibrationOffset;
  /**
   * Per-target client copies, one entry per target up to MAX_TARGETS, indexed by target number.
   */
  private final int[] clientTargetDistance = new int[SonarConstants.MAX_TARGETS];
  private final int[] clientTargetAngle = new int[SonarConstants.MAX_TARGETS];
  private final int[] clientTargetDepth = new int[SonarConstants.MAX_TARGETS];
  private final int[] clientTargetAge = new int[SonarConstants.MAX_TARGETS];

  /**
   * Client-side constructor: reads the block position from the open-menu buffer and looks up the
   * block entity there in the player's level, which may give null.
   */
  public SonarMenu(int containerId, Inventory playerInv, FriendlyByteBuf buf) {
    this(containerId, playerInv, playerInv.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
  }

  public SonarMenu(int containerId, Inventory playerInv, @Nullable BlockEntity blockEntity) {
    super(NavalMenus.SONAR_MENU.get(), containerId);
    // The player's level decides the side: the getter and the button handler both check its client
    // flag.
    this.level = playerInv.f_35978_.m_9236_();
    // With no block entity the position falls back to the origin, and sonar stays null, so every
    // read comes from the client fields.
    this.pos = blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_;
    this.sonar = blockEntity instanceof AbstractSonarBlockEntity sonarEntity ? sonarEntity : null;
    // Slots 0-5 hold the summary values; after that each target takes four slots: distance, angle, depth, age.
    this.data = new ContainerData() {
      public int m_6413_(int index) {
        // Values are read live from the sonar only on the server with a sonar bound; otherwise the
        // copies written by the set calls are returned.
        if (!SonarMenu.this.level.f_46443_ && SonarMenu.this.sonar != null) {
          return switch (index) {
            case 0 -> SonarMenu.this.sonar.getLastTargetDistance();
            case 1 -> SonarMenu.this.sonar.getLastTargetAngle();
            case 2 -> SonarMenu.this.sonar.hasTarget() ? 1 : 0;
            case 3 -> SonarMenu.this.sonar.getRangeBlocks();
            case 4 -> SonarMenu.this.sonar.getLastNorthAngle();
            case 5 -> SonarMenu.this.sonar.getCalibrationOffset();
            default -> {
              // Target slots: index 13 gives (13 - 6) / 4 = 1 and (13 - 6) % 4 = 3, so target 1's
              // age. An index past the last target, or a negative one, yields 0.
              int targetIndex = (index - 6) / 4;
              int fieldIndex = (index - 6) % 4;
              if (targetIndex < 0 || targetIndex >= SonarConstants.MAX_TARGETS) {
                yield 0;
              }
              yield switch (fieldIndex) {
                case 0 -> SonarMenu.this.sonar.getTargetDistance(targetIndex);
                case 1 -> SonarMenu.this.sonar.getTargetAngle(targetIndex);
                case 2 -> SonarMenu.this.sonar.getTargetDepth(targetIndex);
                case 3 -> SonarMenu.this.sonar.getTargetAge(targetIndex);
                default -> 0;
              };
            }
          };
        }

        // Returns the stored copies, which stay 0 until a set call writes them.
        return switch (index) {
          case 0 -> SonarMenu.this.clientDistance;
          case 1 -> SonarMenu.this.clientAngle;
          case 2 -> SonarMenu.this.clientHasTarget;
          case 3 -> SonarMenu.this.clientRange;
          case 4 -> SonarMenu.this.clientNorthAngle;
          case 5 -> SonarMenu.this.clientCalibrationOffset;
          default -> {
            int targetIndex = (index - 6) / 4;
            int fieldIndex = (index - 6) % 4;
            if (targetIndex < 0 || targetIndex >= SonarConstants.MAX_TARGETS) {
              yield 0;
            }
            yield switch (fieldIndex) {
              case 0 -> SonarMenu.this.clientTargetDistance[targetIndex];
              case 1 -> SonarMenu.this.clientTargetAngle[targetIndex];
              case 2 -> SonarMenu.this.clientTargetDepth[targetIndex];
              case 3 -> SonarMenu.this.clientTargetAge[targetIndex];
              default -> 0;
            };
          }
        };
      }

      // Stores synced values with the same index layout as the getter. Target indexes out of range
      // are ignored.
      public void m_8050_(int index, int value) {
        switch (index) {
          case 0 -> SonarMenu.this.clientDistance = value;
          case 1 -> SonarMenu.this.clientAngle = value;
          case 2 -> SonarMenu.this.clientHasTarget = value;
          case 3 -> SonarMenu.this.clientRange = value;
          case 4 -> SonarMenu.this.clientNorthAngle = value;
          case 5 -> SonarMenu.this.clientCalibrationOffset = value;
          default -> {
            int targetIndex = (index - 6) / 4;
            int fieldIndex = (index - 6) % 4;
            if (targetIndex < 0 || targetIndex >= SonarConstants.MAX_TARGETS) {
              return;
            }
            switch (fieldIndex) {
              case 0 -> SonarMenu.this.clientTargetDistance[targetIndex] = value;
              case 1 -> SonarMenu.this.clientTargetAngle[targetIndex] = value;
              case 2 -> SonarMenu.this.clientTargetDepth[targetIndex] = value;
              case 3 -> SonarMenu.this.clientTargetAge[targetIndex] = value;
              default -> {
              }
            }
          }
        }
      }

      // Six summary slots plus four per target: 6 + 3 * 4 = 18 slots.
      public int m_6499_() {
        return 6 + SonarConstants.MAX_TARGETS * 4;
      }
    };
    // Adds the slots to the menu so their values are tracked and sent to the client. Without this
    // call the client copies would stay at zero.
    this.m_38884_(this.data);
  }

  /**
   * Always false for a FakePlayer; otherwise true while the squared distance to the block centre is
   * at most 64.
   */
  public boolean m_6875_(Player player) {
    if (player instanceof FakePlayer) {
      return false;
    }
    // A squared distance of 64 keeps the player within 8 blocks of the block centre.
    return player.m_20275_(this.pos.m_123341_() + 0.5, this.pos.m_123342_() + 0.5, this.pos.m_123343_() + 0.5) <= 64.0;
  }

  /**
   * Every accessor goes through the data object, so it reads live values on the server and synced
   * copies on the client.
   */
  public int getDistanceBlocks() {
    return this.data.m_6413_(0);
  }

  public int getAngleDegrees() {
    return this.data.m_6413_(1);
  }

  public boolean hasTarget() {
    return this.data.m_6413_(2) != 0;
  }

  public int getRangeBlocks() {
    return this.data.m_6413_(3);
  }

  public int getNorthAngleDegrees() {
    return this.data.m_6413_(4);
  }

  public int getCalibrationOffset() {
    return this.data.m_6413_(5);
  }

  /**
   * Target slots start at 6 with a stride of 4: getTargetDepth(2) reads 8 + 2 * 4 = 16, which the
   * getter maps to target 2, field 2. There is no bounds check here, so an index out of range
   * reaches the getter's range check and reads 0.
   */
  public int getTargetDistance(int index) {
    return this.data.m_6413_(6 + index * 4);
  }

  public int getTargetAngle(int index) {
    return this.data.m_6413_(7 + index * 4);
  }

  public int getTargetDepth(int index) {
    return this.data.m_6413_(8 + index * 4);
  }

  public int getTargetAge(int index) {
    return this.data.m_6413_(9 + index * 4);
  }

  public boolean m_6366_(Player player, int id) {
    // Button id 0 calibrates the sonar to the clicking player, only on the server with a sonar
    // bound; other ids go to the superclass.
    if (id == 0 && !this.level.f_46443_ && this.sonar != null) {
      // Returning true marks the click as handled.
      this.sonar.calibrateToPlayer(player);
      return true;
    }
    return super.m_6366_(player, id);
  }

  public ItemStack m_7648_(Player player, int index) {
    // Always returns the empty stack, since the menu has no slots to move items between.
    return ItemStack.f_41583_;
  }
}
