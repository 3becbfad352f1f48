package com.obtetra.Flamethrower.listeners;

import com.obtetra.Flamethrower.Flamethrower;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Fires the flamethrower when a player right-clicks while holding the tool, and drops a player's
 * burn count when they quit.
 */
public class FlamethrowerListener implements Listener {
    private Flamethrower plugin;

    /**
     * The plug-in must be stored before registering, because both handlers dereference it.
     */
    public void registerEvents(Flamethrower plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Right-clicks on air and on blocks both fire, as long as the tool is in hand.
        Action action = event.getAction();
        // getItem() is null for an empty hand, so it is checked before getType().
        if ((action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)
            && event.getItem() != null && event.getItem().getType() == plugin.getTool()) {
            plugin.flame(event.getPlayer());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.removeFromCache(event.getPlayer());
    }
}
