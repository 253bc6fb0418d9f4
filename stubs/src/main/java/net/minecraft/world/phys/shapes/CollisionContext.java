// Plain stand-in for Minecraft's CollisionContext, not the real interface.
package net.minecraft.world.phys.shapes;

/** Carries nothing here: no shape in the stand-in depends on who collides. */
public interface CollisionContext {
    /** empty. */
    static CollisionContext m_82749_() {
        return new CollisionContext() {};
    }
}
