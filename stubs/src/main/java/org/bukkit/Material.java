// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    /**
     * Only these eleven materials exist here, so any other id or name gives null where Bukkit has
     * a constant.
     */
    AIR(0, false, false), STONE(1, true, false), WOOD(5, true, true), LAVA(10, false, false),
    GLASS(20, true, false), FIRE(51, false, false), ICE(79, true, false), COAL(263, false, false),
    STICK(280, false, false), BLAZE_ROD(369, false, false), BLAZE_POWDER(377, false, false);

    private final int id;
    private final boolean solid;
    private final boolean flammable;

    Material(int id, boolean solid, boolean flammable) {
        this.id = id;
        this.solid = solid;
        this.flammable = flammable;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isFlammable() {
        return flammable;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
