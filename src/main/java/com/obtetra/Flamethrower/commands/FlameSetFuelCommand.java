/*
 * Handles /FlameSetFuel: after a permission check it resolves one argument to a Material, by
 * numeric ID or by name, and passes it to Flamethrower.setFuel, which saves its name to
 * config.yml.
 */
package com.obtetra.Flamethrower.commands;

import com.obtetra.Flamethrower.Flamethrower;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FlameSetFuelCommand implements CommandExecutor {
    private Flamethrower plugin;

    public FlameSetFuelCommand(Flamethrower plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("flamethrower.commands.flamesetfuel")) {
            sender.sendMessage("You do not have permission to use this command");
            return true;
        }
        if (args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("/FlameSetFuel [material name/id]."
                + " Sets the item used as the flamethrower's fuel, it is consumed"
                + " while you are using it. Accepts material names and ID numbers");
            return true;
        } else if (args.length == 1) {
            Material fuel;
            try {
                // A numeric argument is looked up only as an ID. If no material has that ID the
                // result is null, and no name lookup is tried.
                int id = Integer.parseInt(args[0]);
                fuel = Material.getMaterial(id);
            } catch (NumberFormatException ex) {
                // Names are matched after upper-casing, so blaze_powder finds BLAZE_POWDER.
                fuel = Material.getMaterial(args[0].toUpperCase());
            }
            if (fuel == null) {
                sender.sendMessage(args[0] + " is not a valid material ID or name");
                return true;
            }
            // The material is saved by name, so even an ID given here is stored in a form
            // reloadConfig's valueOf can read.
            plugin.setFuel(fuel);
            sender.sendMessage("The flamethrower fuel is now " + fuel);
        } else {
            // With more than one argument, returning false makes Bukkit show the command's usage.
            return false;
        }
        return true;
    }
    
}
