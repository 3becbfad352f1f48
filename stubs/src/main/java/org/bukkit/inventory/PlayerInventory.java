// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() {
        return contents;
    }

    /** The first slot holding the given type, or -1. */
    public int first(Material type) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && contents[i].getType() == type) {
                return i;
            }
        }
        return -1;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void clear(int index) {
        contents[index] = null;
    }

    /** Puts the stack in the first empty slot. */
    public void addItem(ItemStack item) {
        // Unlike Bukkit, this does not merge into matching stacks, and a full inventory drops the
        // item without reporting leftovers.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                contents[i] = item;
                return;
            }
        }
    }
}
