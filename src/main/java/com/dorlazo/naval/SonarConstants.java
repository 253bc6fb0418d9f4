/*
 * Shared sonar timing and limits. One sweep lasts 90 ticks at 360 / 90 = 4 degrees per tick, so
 * game time 100 gives (100 % 90) * 4 = 40 degrees.
 */
package com.dorlazo.naval;

public final class SonarConstants {
  public static final int SWEEP_PERIOD_TICKS = 90;
  public static final float SWEEP_DEGREES_PER_TICK = 360.0F / SWEEP_PERIOD_TICKS;
  public static final float PING_SWEEP_TOLERANCE_DEG = 8.0F;
  public static final int MAX_TARGETS = 3;
  public static final int BLIP_FADE_TICKS = 15;

  private SonarConstants() {
  }

  public static float getSweepAngle(long gameTime) {
    return (gameTime % SWEEP_PERIOD_TICKS) * SWEEP_DEGREES_PER_TICK;
  }
}
