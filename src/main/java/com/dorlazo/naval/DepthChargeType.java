/*
 * The two charge variants, each with a fixed id for saving and syncing, a display name, an
 * explosion power and a sink speed. next flips between them, and fromId maps id 1 to HEAVY and
 * anything else to STANDARD, so bad or missing ids fall back to STANDARD.
 */
package com.dorlazo.naval;

public enum DepthChargeType {
    STANDARD(0, "Standard", 8.0f, 0.08),
    HEAVY(1, "Heavy", 12.0f, 0.10);

    private final int id;
    private final String displayName;
    private final float explosionPower;
    private final double sinkSpeed;

    DepthChargeType(int id, String displayName, float explosionPower, double sinkSpeed) {
        this.id = id;
        this.displayName = displayName;
        this.explosionPower = explosionPower;
        this.sinkSpeed = sinkSpeed;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public float getExplosionPower() {
        return explosionPower;
    }

    public double getSinkSpeed() {
        return sinkSpeed;
    }

    public DepthChargeType next() {
        return this == STANDARD ? HEAVY : STANDARD;
    }

    public static DepthChargeType fromId(int id) {
        return id == HEAVY.id ? HEAVY : STANDARD;
    }
}
