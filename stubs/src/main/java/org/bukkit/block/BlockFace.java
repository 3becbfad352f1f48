// Stand-in for the Bukkit API.
package org.bukkit.block;

public enum BlockFace {
    /**
     * Only five faces exist here; Bukkit also has UP and more.
     */
    DOWN(0, -1, 0), EAST(1, 0, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0);

    final int dx;
    final int dy;
    final int dz;

    BlockFace(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
