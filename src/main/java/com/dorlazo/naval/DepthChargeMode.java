/*
 * A two-state fuse setting, stored by ordinal, where any unknown id reads as CONTACT.
 */
package com.dorlazo.naval;

public enum DepthChargeMode {
    CONTACT,
    TIMED;

    public static DepthChargeMode fromId(int id) {
        return id == TIMED.ordinal() ? TIMED : CONTACT;
    }

    public int getId() {
        return ordinal();
    }

    public DepthChargeMode next() {
        return this == CONTACT ? TIMED : CONTACT;
    }
}
