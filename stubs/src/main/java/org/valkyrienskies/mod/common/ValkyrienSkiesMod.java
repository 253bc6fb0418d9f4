// Plain stand-in for Valkyrien Skies' ValkyrienSkiesMod, not the real class.
package org.valkyrienskies.mod.common;

import java.util.HashMap;
import java.util.Map;

import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

public final class ValkyrienSkiesMod {
    private static final Map<String, GameToPhysicsAdapter> ADAPTERS = new HashMap<>();

    /** One physics adapter per dimension id. */
    public static synchronized GameToPhysicsAdapter getOrCreateGTPA(String dimensionId) {
        return ADAPTERS.computeIfAbsent(dimensionId, GameToPhysicsAdapter::new);
    }

    private ValkyrienSkiesMod() {}
}
