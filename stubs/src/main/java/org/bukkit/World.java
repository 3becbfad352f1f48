// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;

public class World {
    final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * The material and data are ignored here, whereas Bukkit spawns a block of that type.
     */
    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        return new FallingBlock(location.clone());
    }

    void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            entity.tick();
        }
    }
}
