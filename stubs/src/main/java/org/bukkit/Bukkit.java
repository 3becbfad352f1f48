// Stand-in for the Bukkit API.
package org.bukkit;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getScheduler() {
        return server;
    }

    public static Server getPluginManager() {
        return server;
    }
}
