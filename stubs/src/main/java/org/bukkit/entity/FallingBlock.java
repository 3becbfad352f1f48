// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class FallingBlock extends Entity {
    public FallingBlock(Location location) {
        super(location, 0.98, 0.98);
    }

    /** Falling blocks never land here, so they have nothing to drop. */
    public void setDropItem(boolean dropItem) {
    }

    @Override
    public void tick() {
        super.tick();
        Vector v = getVelocity();
        setVelocity(new Vector(v.getX() * 0.98, (v.getY() - 0.04) * 0.98, v.getZ() * 0.98));
    }
}
