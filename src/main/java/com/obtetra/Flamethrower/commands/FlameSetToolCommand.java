/*
 * Handles /FlameSetTool: after a permission check it resolves one argument to a Material, by
 * numeric ID or by name, and passes it to Flamethrower.setTool, which saves its name to
 * config.yml.
 */
package com.obtetra.Flamethrower.commands;

import com.obtetra.Flamethrower.Flamethrower;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FlameSetToolCommand implements CommandExecutor {
    private Flamethrower plugin;

    public FlameSetToolCommand(Flamethrower plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("flamethrower.commands.flamesettool")) {
            sender.sendMessage("You do not have permission to use this command");
            return true;
        }
        if (args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("/FlameSetTool [material name/id]."
                + " Sets the item used as the flamethrower tool. You hold "
                + "right-click while holding this item to use it."
                + " Accepts material names and ID numbers");
            return true;
        } else if (args.length == 1) {
            Material tool;
            try {
                int id = Integer.parseInt(args[0]);
                // A numeric argument is looked up only as an ID; an unknown ID yields null and
                // never falls back to a name lookup.
                tool = Material.getMaterial(id);
            } catch (NumberFormatException ex) {
                // Names are matched after upper-casing, so blaze_rod finds BLAZE_ROD.
                tool = Material.getMaterial(args[0].toUpperCase());
            }
            // Both lookups signal failure with null, which is reported here without changing the
            // tool.
            if (tool == null) {
                sender.sendMessage(args[0] + " is not a valid material ID or name");
                return true;
            }
            // Stored by name, so a tool given by ID reloads through valueOf.
            plugin.setTool(tool);
            sender.sendMessage("The flamethrower tool is now " + tool);
        } else {
            return false;
        }
        return true;
    }
    
}
