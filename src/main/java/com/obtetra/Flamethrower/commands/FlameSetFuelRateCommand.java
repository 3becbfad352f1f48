/*
 * Handles /FlameSetFuelRate: after a permission check it parses one integer and passes it to
 * Flamethrower.setFuelPerMin, which saves it to config.yml.
 */
package com.obtetra.Flamethrower.commands;

import com.obtetra.Flamethrower.Flamethrower;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FlameSetFuelRateCommand implements CommandExecutor {
    private Flamethrower plugin;

    public FlameSetFuelRateCommand(Flamethrower plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("flamethrower.commands.flamesetfuelrate")) {
            sender.sendMessage("You do not have permission to use this command");
            return true;
        }
        // No arguments or a lone help prints usage and returns true, so Bukkit adds no usage text
        // of its own.
        if (args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("/FlameSetFuelRate [fuel per minute]. "
                + "Sets the amount of fuel consumed per minute of use");
            return true;
        } else if (args.length == 1) {
            int fuelPerMin;
            try {
                // Any int is accepted. In flame, zero makes one fuel item last Integer.MAX_VALUE
                // calls, and a negative value takes an item on every call.
                fuelPerMin = Integer.parseInt(args[0]);
            } catch (NumberFormatException ex) {
                sender.sendMessage(args[0] + " is not a valid number");
                return true;
            }
            plugin.setFuelPerMin(fuelPerMin);
            sender.sendMessage("The fuel consumed per minute is now " + fuelPerMin);
        } else {
            // With more than one argument, returning false makes Bukkit show the command's usage.
            return false;
        }
        return true;
    }
    
}
