/*
 * Drives the Flamethrower plug-in through the stub server. Each test gets a fresh Server, loads
 * the plug-in into a new temporary plugins folder and places an operator, steve, at (0.5, 64, 0.5)
 * facing south. Commands go through dispatchCommand and are judged by the last message the sender
 * got and by the saved config.yml. Clicks and quits go through callEvent and are judged by the
 * FallingBlock entities added and by steve's fuel stack. Time passes only when a test calls
 * server.tick.
 */
package com.obtetra.Flamethrower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in as the stand-in server loads it, in a temporary plugins folder. */
public class FlamethrowerTest {
    /**
     * A new folder for each test means every test starts without a config.yml, so the plug-in
     * writes the defaults again.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private Flamethrower plugin;
    private Player steve;

    @Before
    public void load() throws Exception {
        // The Server must exist before load: its constructor makes it the server Bukkit hands out,
        // and the listener registers through Bukkit.getPluginManager().
        server = new Server();
        plugin = (Flamethrower) server.load(folder.getRoot());
        // Steve is an operator, so he passes the permission checks, and yaw 0 faces +z in the
        // stub's getDirection.
        steve = new Player(true, new Location(server.world, 0.5, 64, 0.5, 0, 0));
    }

    private String run(Player player, String line) {
        server.dispatchCommand(player, line);
        // Returns and removes the newest message; a command that sends nothing would make the
        // index -1 and throw.
        return player.getMessages().remove(player.getMessages().size() - 1);
    }

    private Path config() {
        // The stub puts the data folder at plugins plus the name from plugin.yml, so this path
        // holds only while that name is Flamethrower.
        return folder.getRoot().toPath().resolve("Flamethrower/config.yml");
    }

    private void assertSaved(String line, String answer, String saved) throws Exception {
        assertEquals(answer, run(steve, line));
        assertTrue(new String(Files.readAllBytes(config())).contains(saved));
    }

    private List<Entity> flames() {
        // Players are plain Entity subclasses, so only the spawned falling blocks count as flames.
        return server.world.getEntities().stream().filter(e -> e instanceof FallingBlock).collect(Collectors.toList());
    }

    /** Clicks with one of the item in hand and gives the number of flames it spawned. */
    private int use(Action action, Material held) throws Exception {
        int before = flames().size();
        // The held stack is built just for the event and is not in the inventory, so what the
        // click uses up is seen in steve's slots.
        server.callEvent(new PlayerInteractEvent(steve, action, new ItemStack(held, 1)));
        return flames().size() - before;
    }

    private int use() throws Exception {
        return use(RIGHT_CLICK_AIR, BLAZE_ROD);
    }

    private void give(int fuel) {
        // With an empty inventory the stack lands in slot 0, which is why the tests read
        // getItem(0) as the fuel left.
        steve.getInventory().addItem(new ItemStack(BLAZE_POWDER, fuel));
    }

    @Test
    public void loadWritesAndReadsTheDefaults() throws Exception {
        assertEquals("tool: BLAZE_ROD\nfuel: BLAZE_POWDER\nfuel-per-minute: 64\nflames-per-second: 32\n",
            new String(Files.readAllBytes(config())));
        assertEquals(32, plugin.getFlamesPerSec());
    }

    @Test
    public void setToolByIdOrAnyCaseNameSavesIt() throws Exception {
        // Command names match in any case because the stub server lowercases them, and 280 is the
        // stub's id for STICK.
        assertSaved("FlameSetTool blaze_Powder", "The flamethrower tool is now BLAZE_POWDER", "tool: BLAZE_POWDER");
        assertSaved("FlameSetTool 280", "The flamethrower tool is now STICK", "tool: STICK");
    }

    @Test
    public void setFuelByNameSavesIt() throws Exception {
        assertSaved("flamesetfuel COAL", "The flamethrower fuel is now COAL", "fuel: COAL");
    }

    @Test
    public void setFuelRateSavesIt() throws Exception {
        assertSaved("FlameSetFuelRate 120", "The fuel consumed per minute is now 120", "fuel-per-minute: 120");
    }

    @Test
    public void setFlameRateSavesIt() throws Exception {
        assertSaved("FlameSetFlameRate 10", "The flame produced per second is now 10", "flames-per-second: 10");
    }

    @Test
    public void commandsShowHelpAndUsageAndRefuseBadValuesAndStrangers() throws Exception {
        Player stranger = new Player(false, new Location(server.world, 9, 64, 9, 0, 0));
        byte[] saved = Files.readAllBytes(config());
        for (String name : new String[] {"FlameSetTool", "FlameSetFuel", "FlameSetFuelRate", "FlameSetFlameRate"}) {
            String help = run(steve, name);
            assertTrue(help.startsWith("/" + name + " [") && help.length() > 50);
            assertEquals(help, run(steve, name + " HELP"));
            assertTrue(run(steve, name + " x1").startsWith("x1 is not a valid"));
            // The stranger is not an operator, so the stub's hasPermission gives false for him.
            assertEquals("You do not have permission to use this command", run(stranger, name + " 5"));
            // The expected text has the shape of the plugin.yml usage, which Command.execute sends
            // with <command> replaced by the typed label when the executor returns false.
            assertTrue(run(steve, name + " 5 6").matches("/" + name + " \\[[a-z /]+\\]"));
        }
        // None of the refused or malformed lines may change the saved file.
        assertEquals(new String(saved), new String(Files.readAllBytes(config())));
    }

    @Test
    public void rightClickWithToolTakesFuelAndSpraysForward() throws Exception {
        // A high rate makes one click spawn 100 flames, so the average speed below is taken over
        // many samples.
        plugin.setFlamesPerSec(500);
        assertEquals(0, use());
        give(2);
        assertEquals(0, use(RIGHT_CLICK_AIR, STICK));
        assertEquals(0, use(LEFT_CLICK_AIR, BLAZE_ROD));
        assertEquals(2, steve.getInventory().getItem(0).getAmount());
        // Only here are all three conditions met (a right-click, the tool in hand, fuel in the
        // inventory), and it costs one of the two powders.
        assertEquals(100, use(RIGHT_CLICK_BLOCK, BLAZE_ROD));
        assertEquals(1, steve.getInventory().getItem(0).getAmount());
        // The aim is tilted 10 degrees up, and flames move 0.6 along it.
        double speed = flames().stream().mapToDouble(f -> f.getVelocity().getZ()).average().getAsDouble();
        // No tick has run, so drag has not yet slowed the flames: 0.6 × cos 10° ≈ 0.591 along z,
        // checked within 0.1.
        assertEquals(0.6 * Math.cos(Math.toRadians(10)), speed, 0.1);
    }

    @Test
    public void flamesIgniteWhatTheyReachAndAgeOut() throws Exception {
        // Alex stands three blocks south, in steve's line of fire.
        Player alex = new Player(false, new Location(server.world, 0.5, 64, 3.5, 0, 0));
        give(1);
        use();
        Location flame = null;
        for (int tick = 1; tick <= 22; tick++) {
            // Server.tick runs the scheduled tasks before it moves the entities, so a location
            // read after tick 3 is where the flame stands when tick 4's tasks run.
            server.tick();
            assertEquals(tick <= 3 ? 0 : 100, alex.getFireTicks());
            // Flames are all still present at the end of tick 21 and all gone by the end of tick
            // 22.
            assertEquals(tick > 21, flames().isEmpty());
            if (tick == 3) {
                flame = flames().get(0).getLocation();
            }
        }
        // Where a flame stood at its fourth tick, the air caught fire.
        assertEquals(FIRE, flame.getBlock().getType());
    }

    @Test
    public void quittingDropsTheBurnCount() throws Exception {
        // At one item a minute, the first click takes an item and the second is covered by the
        // same burn count, so two clicks cost one item.
        plugin.setFuelPerMin(1);
        give(3);
        use();
        use();
        assertEquals(2, steve.getInventory().getItem(0).getAmount());
        // Quitting clears steve's count, so the next click takes another item although no tick has
        // passed.
        server.callEvent(new PlayerQuitEvent(steve));
        use();
        assertEquals(1, steve.getInventory().getItem(0).getAmount());
    }

    @Test
    public void settingsAreReadBackAndUnknownNamesFallBack() throws Exception {
        run(steve, "FlameSetFuel COAL");
        // A second Server reads the same folder, so COAL can only come from the saved file; this
        // Server also replaces the one Bukkit hands out.
        assertEquals(COAL, ((Flamethrower) new Server().load(folder.getRoot())).getFuel());
        // The stub's saveDefaultConfig leaves an existing file alone, so the restarted plug-in
        // reads only these two lines.
        Files.write(config(), "tool: NOPE\nfuel: WOOD\n".getBytes());
        Flamethrower restarted = (Flamethrower) new Server().load(folder.getRoot());
        // NOPE names no material, so the tool falls back to its default, while WOOD is a real
        // material and is kept.
        assertEquals(BLAZE_ROD, restarted.getTool());
        assertEquals(WOOD, restarted.getFuel());
    }

    @Test
    public void eachFuelItemCoversOneUseAt240PerMinute() throws Exception {
        // At 240 a minute each click uses up one item: two items give two sprays, the emptied slot
        // becomes null, and a third click has nothing to burn.
        plugin.setFuelPerMin(240);
        give(2);
        assertTrue(use() > 0);
        assertTrue(use() > 0);
        assertNull(steve.getInventory().getItem(0));
        assertEquals(0, use());
    }

    @Test
    public void fireSkipsSolidAndGlassBlocksForTheNextNearest() {
        server.world.getBlockAt(0, 64, 0).setType(STONE);
        server.world.getBlockAt(-1, 64, 0).setType(GLASS);
        // Shifted by half a block, the point is nearest its own block, then west, up and south.
        plugin.createFireNearLocation(new Location(server.world, 0.2, 64.7, 0.6, 0, 0));
        assertEquals(FIRE, server.world.getBlockAt(0, 65, 0).getType());
        assertEquals(AIR, server.world.getBlockAt(0, 64, 1).getType());
    }
}
