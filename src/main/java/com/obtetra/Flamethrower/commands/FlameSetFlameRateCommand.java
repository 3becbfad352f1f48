/*
 * Handles /FlameSetFlameRate: after a permission check it parses one integer and passes it to
 * Flamethrower.setFlamesPerSec, which saves it to config.yml.
 */
package com.obtetra.Flamethrower.commands;

import com.obtetra.Flamethrower.Flamethrower;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FlameSetFlameRateCommand implements CommandExecutor {
    private Flamethrower plugin;

    public FlameSetFlameRateCommand(Flamethrower plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("flamethrower.commands.flamesetflamerate")) {
            sender.sendMessage("You do not have permission to use this command");
            return true;
        }
        // No arguments or a lone help prints usage. Returning true here and after each handled
        // error keeps Bukkit from echoing the usage line. Only the false branch for two or more
        // arguments shows it.
        if (args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("/FlameSetFlameRate [flames per second]. "
                + "Sets the amount of flames produced per second of use. "
                + "If you are getting lag, reduce this amount");
            return true;
        } else if (args.length == 1) {
            int flamesPerSec;
            try {
                // Any int is accepted; with zero or a negative value, flame spawns no flames.
                flamesPerSec = Integer.parseInt(args[0]);
            } catch (NumberFormatException ex) {
                sender.sendMessage(args[0] + " is not a valid number");
                return true;
            }
            plugin.setFlamesPerSec(flamesPerSec);
            sender.sendMessage("The flame produced per second is now " + flamesPerSec);
        } else {
            return false;
        }
        return true;
    }
    
}
