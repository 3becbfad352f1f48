// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final Location location;
    private final double width;
    private final double height;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private int ticksLived;
    private boolean dead;

    public Entity(Location location, double width, double height) {
        this.location = location;
        this.width = width;
        this.height = height;
        getWorld().getEntities().add(this);
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    /**
     * Gives the stored vector itself, whereas Bukkit returns a new vector on each call.
     */
    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
    }

    public int getTicksLived() {
        return ticksLived;
    }

    /** The other entities whose box meets this one's grown by x, y and z. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            Location o = other.location;
            if (other != this
                && Math.abs(o.getX() - location.getX()) < (width + other.width) / 2 + x
                && Math.abs(o.getZ() - location.getZ()) < (width + other.width) / 2 + z
                && o.getY() < location.getY() + height + y
                && o.getY() + other.height > location.getY() - y) {
                near.add(other);
            }
        }
        return near;
    }

    /** One server tick: moves by the velocity and ages. */
    public void tick() {
        location.add(velocity);
        ticksLived++;
    }
}
