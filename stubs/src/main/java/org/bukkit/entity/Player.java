// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private ItemStack itemInHand;

    public Player(boolean op, Location location) {
        super(location, 0.6, 1.8);
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Does nothing here; Bukkit resends the inventory to the client.
     */
    public void updateInventory() {
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** What this player was sent, kept for the example to print. */
    public List<String> getMessages() {
        return messages;
    }

    /** The plug-in's permissions default to op: an operator has them, others do not. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }
}
