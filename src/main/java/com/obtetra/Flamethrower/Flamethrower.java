/*
 * Turns a configured tool item into a flamethrower that throws short-lived falling fire and lava
 * blocks while using up a fuel item from the player's inventory. onEnable loads config.yml into
 * the tool, fuel and rate fields, registers the four setter commands and a listener, then runs
 * flameMonitor every tick. Each call to flame draws on fuel through the per-player flaming counter
 * and adds its spawned blocks to liveFlames. flameMonitor alone removes those blocks again, and
 * while they live it uses them to ignite entities and place fire blocks.
 */
package com.obtetra.Flamethrower;

import com.obtetra.Flamethrower.commands.FlameSetFlameRateCommand;
import com.obtetra.Flamethrower.commands.FlameSetFuelCommand;
import com.obtetra.Flamethrower.commands.FlameSetFuelRateCommand;
import com.obtetra.Flamethrower.commands.FlameSetToolCommand;
import com.obtetra.Flamethrower.listeners.FlamethrowerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Flamethrower extends JavaPlugin {

    private static final Random random = new Random();
    private Material tool;
    private Material fuel;
    private int fuelPerMin;
    private int flamesPerSec;
    /**
     * Calls of flame left before the next fuel item is taken, per player; zero or below means the
     * next call must take fuel. An entry stays until removeFromCache removes it.
     */
    private HashMap<Player, Integer> flaming = new HashMap<>();
    /**
     * Flames spawned by flame and not yet discarded by flameMonitor, which drops each one once it
     * is dead or older than 20 ticks.
     */
    private ArrayList<FallingBlock> liveFlames = new ArrayList<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        reloadConfig();
        getCommand("FlameSetFlameRate").setExecutor(new FlameSetFlameRateCommand(this));
        getCommand("FlameSetFuelRate").setExecutor(new FlameSetFuelRateCommand(this));
        getCommand("FlameSetFuel").setExecutor(new FlameSetFuelCommand(this));
        getCommand("FlameSetTool").setExecutor(new FlameSetToolCommand(this));
        new FlamethrowerListener().registerEvents(this);
        // Delay 1 and period 1, so flameMonitor runs once per tick on the main server thread.
        Bukkit.getScheduler().runTaskTimer(this, flameMonitor, 1, 1);
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        // valueOf accepts only exact enum names. A missing key uses the default string, and an
        // unparseable value reaches the same material through the catch.
        try {
            tool = Material.valueOf(getConfig().getString("tool", "BLAZE_ROD"));
        } catch (IllegalArgumentException ex) {
            getLogger().warning("The tool must be a valid material name or ID number in config.yml");
            tool = Material.BLAZE_ROD;
        }
        try {
            fuel = Material.valueOf(getConfig().getString("fuel", "BLAZE_POWDER"));
        } catch (IllegalArgumentException ex) {
            getLogger().warning("The fuel must be a valid material name or ID number in config.yml");
            fuel = Material.BLAZE_POWDER;
        }
        fuelPerMin = getConfig().getInt("fuel-per-minute", 64);
        flamesPerSec = getConfig().getInt("flames-per-second", 32);
    }
    /**
     * One entry is picked uniformly per flame, so with fire listed twice about two thirds of
     * flames are fire and one third lava.
     */
    private MaterialData[] flameTypes = {
        new MaterialData(Material.FIRE, (byte)0),
        new MaterialData(Material.FIRE, (byte)0),
        new MaterialData(Material.LAVA, (byte)4)
    };

    public void flame(Player player) {
        int burnLeft = 0;
        if (flaming.containsKey(player)) {
            burnLeft = flaming.get(player);
        }

        // Another fuel item is taken only once the previous one is used up, from the first slot
        // holding the fuel material. With no fuel the call returns without spawning anything or
        // touching the counter.
        if (burnLeft <= 0) {
            PlayerInventory inv = player.getInventory();
            int index = inv.first(getFuel());
            if (index == -1) {
                return;
            }
            ItemStack fuelStack = inv.getItem(index);
            int amount = fuelStack.getAmount() - 1;
            if (amount <= 0) {
                inv.clear(index);
            } else {
                fuelStack.setAmount(amount);
            }
            player.updateInventory();
            // Adds 240 / fuelPerMin calls with random rounding: at 64 the value is 3.75 + r, which
            // floors to 4 three times in four and to 3 otherwise. A rate of zero gives Infinity,
            // which the int cast turns into Integer.MAX_VALUE. A negative rate keeps the counter
            // at or below zero, so every call takes an item.
            burnLeft += (int) Math.floor((60 * 4d / getFuelPerMin()) + random.nextFloat());
        }


        Location from = player.getLocation();
        // Lowering pitch tilts the aim 10 degrees upward. The spawn point is then moved 1.5 blocks
        // along that aim from the player's feet.
        from.setPitch(from.getPitch() - 10);
        Vector baseDirection = from.getDirection();
        from.add(baseDirection.clone().multiply(1.5));

        // Uses the same random rounding: 32 flames per second gives 6.4, so 7 flames with 40%
        // chance and 6 otherwise. A value of zero or below spawns none.
        int flames = (int) Math.floor(random.nextFloat() + (getFlamesPerSec() / 5d));
        for (int i = 0; i < flames; i++) {
            MaterialData flameType = flameTypes[random.nextInt(flameTypes.length)];
            FallingBlock entity = player.getWorld().spawnFallingBlock(from,
                flameType.getItemType(), flameType.getData());
            // 1200 ticks of burning, which is 60 seconds at 20 ticks per second.
            entity.setFireTicks(20 * 60);
            // Keeps 0.6 of the aim, adds Gaussian spread on x and z, and gives an upward push
            // between 0 and 0.4.
            double dx = baseDirection.getX() * 0.6 + random.nextGaussian() * 0.2;
            double dy = baseDirection.getY() * 0.6 + random.nextDouble() * 0.4;
            double dz = baseDirection.getZ() * 0.6 + random.nextGaussian() * 0.2;
            entity.setVelocity(new Vector(dx, dy, dz));
            // No item drops when the falling block cannot be placed.
            entity.setDropItem(false);
            liveFlames.add(entity);
        }
        burnLeft--;
        flaming.put(player, burnLeft);
    }

    public void removeFromCache(Player player) {
        flaming.remove(player);
    }

    public Material getTool() {
        return tool;
    }

    public Material getFuel() {
        return fuel;
    }

    public int getFuelPerMin() {
        return fuelPerMin;
    }

    public int getFlamesPerSec() {
        return flamesPerSec;
    }

    /**
     * Each setter updates the field, stores it under the same key reloadConfig reads, and writes
     * config.yml at once; no value is checked.
     */
    public void setTool(Material tool) {
        this.tool = tool;
        getConfig().set("tool", tool.name());
        saveConfig();
    }

    public void setFuel(Material fuel) {
        this.fuel = fuel;
        getConfig().set("fuel", fuel.name());
        saveConfig();
    }

    public void setFuelPerMin(int fuelPerMin) {
        this.fuelPerMin = fuelPerMin;
        getConfig().set("fuel-per-minute", fuelPerMin);
        saveConfig();
    }

    public void setFlamesPerSec(int flamesPerSec) {
        this.flamesPerSec = flamesPerSec;
        getConfig().set("flames-per-second", flamesPerSec);
        saveConfig();
    }
    
    private static final BlockFace[] burnSurfaces = {
        BlockFace.DOWN, BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST
    };

    /**
     * Sets at most one block to fire. The candidates are the block holding the point and one
     * neighbour on each axis, tried nearest first. Solid blocks, glass and ice are skipped, and
     * nothing changes if all four fail.
     */
    public void createFireNearLocation(Location location) {
        Block[] candidates = new Block[4];
        candidates[0] = location.getBlock();
        // subtract moves location itself, so shifted is the same object and the caller's location
        // ends up moved by -0.5. Measuring shifted against a block's corner equals measuring the
        // original point against the block's centre.
        final Location shifted = location.subtract(0.5, 0.5, 0.5);
        // signum picks the neighbour the point leans toward. For x 10.2: 9.7 - 10 = -0.3, so the
        // neighbour is at x 9. For x 10.8 it is at x 11. Exactly 10.5 gives 0, which repeats the
        // containing block.
        candidates[1] = candidates[0].getRelative((int) Math.signum(shifted.getX() - candidates[0].getX()), 0, 0);
        candidates[2] = candidates[0].getRelative(0, (int) Math.signum(shifted.getY() - candidates[0].getY()), 0);
        candidates[3] = candidates[0].getRelative(0, 0, (int) Math.signum(shifted.getZ() - candidates[0].getZ()));
        Arrays.sort(candidates, new Comparator<Block>() {
            @Override
            public int compare(Block o1, Block o2) {
                double o1distSqr = o1.getLocation().distanceSquared(shifted);
                double o2distSqr = o2.getLocation().distanceSquared(shifted);
                // Never returns 0, so equal distances sort in no fixed order.
                return o1distSqr < o2distSqr ? -1 : 1;
            }
        });
        for (int i = 0; i < candidates.length; i++) {
            Block block = candidates[i];
            boolean isFlammable = false;
            for (BlockFace surface : burnSurfaces) {
                isFlammable |= block.getRelative(surface).getType().isFlammable();
                if (isFlammable) {
                    break;
                }
            }
            // Air or any other non-solid block qualifies. The first such block in distance order
            // becomes fire and the method stops.
            if (!block.getType().isSolid()
                && block.getType() != Material.GLASS
                && block.getType() != Material.ICE) {
                block.setType(Material.FIRE);
                return;
            }
        }
    }
    
    /**
     * Entries are removed through the iterator so liveFlames can shrink during the loop.
     */
    private Runnable flameMonitor = new Runnable() {
        @Override
        public void run() {
            Iterator<FallingBlock> it = liveFlames.iterator();
            while(it.hasNext()) {
                FallingBlock entity = it.next();
                if (entity.isDead()) {
                    it.remove();
                    continue;
                }
                // A flame lives at most about one second, then is despawned and dropped from the
                // list.
                if (entity.getTicksLived() > 20) {
                    entity.remove();
                    it.remove();
                    continue;
                }
                // For its first two ticks a flame neither ignites entities nor places fire. After
                // that, entities within half a block burn for 100 ticks, and a fire block may be
                // placed near it each tick.
                if (entity.getTicksLived() > 2) {
                    for (Entity hit : entity.getNearbyEntities(0.5, 0.5, 0.5)) {
                        hit.setFireTicks(20 * 5);
                    }
                    createFireNearLocation(entity.getLocation());
                }
            }
        }
    };
}
