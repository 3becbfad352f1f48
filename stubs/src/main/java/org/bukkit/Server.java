// Stand-in for the Bukkit server, which also serves as its scheduler and plug-in manager. Its main
// is the example: it loads and enables the plug-in that plugin.yml names, then plays the lines
// typed on standard input as what player Steve does.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final World world = new World();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long ticks;

    public Server() {
        // Each new Server replaces the one Bukkit hands out, unlike Bukkit, whose setServer throws
        // once a server is set.
        Bukkit.server = this;
    }

    /** Creates the plug-in that plugin.yml names, with its data folder in plugins, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File plugins) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach(
            (name, command) -> commands.put(name.toLowerCase(), new Command(command.get("usage"))));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
            .getDeclaredConstructor().newInstance();
        plugin.init(new File(plugins, name), commands);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a typed command line, without its slash. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * The plugin argument is ignored and only public methods are scanned, whereas Bukkit ties the
     * handlers to the plug-in and also finds non-public handler methods.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Calls each handler whose parameter takes the event. */
    public void callEvent(Object event) throws ReflectiveOperationException {
        // A handler that throws stops the call here, wrapped in InvocationTargetException, whereas
        // Bukkit logs the failure and goes on.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(handler[0], event);
            }
        }
    }

    /**
     * Returns nothing, unlike Bukkit's BukkitTask, and giving the same task again replaces its
     * timing.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {ticks + delay, period});
    }

    /** One server tick: runs the tasks that are due, then moves the world's entities. */
    public void tick() {
        ticks++;
        tasks.forEach((task, time) -> {
            if (time[0] <= ticks) {
                task.run();
                time[0] += time[1];
            }
        });
        world.tick();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("plugins"));
        Player steve = new Player(true, new Location(server.world, 0.5, 64, 0.5, 0, 0));
        Player alex = new Player(false, new Location(server.world, 0.5, 64, 3.5, 0, 0));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().toUpperCase().split(" +");
            try {
                if (line.startsWith("/")) {
                    server.dispatchCommand(steve, line.substring(1));
                } else if (words[0].equals("GIVE")) {
                    steve.getInventory().addItem(
                        new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
                } else if (words[0].equals("HOLD")) {
                    steve.setItemInHand(new ItemStack(Material.valueOf(words[1]), 1));
                } else if (words[0].equals("USE")) {
                    server.callEvent(
                        new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getItemInHand()));
                } else if (words[0].equals("TICK")) {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        server.tick();
                    }
                } else if (words[0].equals("QUIT")) {
                    server.callEvent(new PlayerQuitEvent(steve));
                } else {
                    System.out.println("Type /<command> [args], give <material> <amount>, hold <material>,"
                        + " use, tick <n> or quit");
                }
            } catch (RuntimeException ex) {
                System.out.println(ex);
            }
            steve.getMessages().forEach(message -> System.out.println("Steve got: " + message));
            steve.getMessages().clear();
            System.out.print("Inventory:");
            for (ItemStack item : steve.getInventory().getContents()) {
                if (item != null) {
                    System.out.print(" " + item.getType() + " x" + item.getAmount());
                }
            }
            System.out.println("; flames: "
                + server.world.getEntities().stream().filter(e -> e instanceof FallingBlock).count()
                + "; FIRE blocks: "
                + server.world.blocks.values().stream().filter(b -> b.getType() == Material.FIRE).count()
                + "; Alex's fire ticks: " + alex.getFireTicks());
        }
    }
}
