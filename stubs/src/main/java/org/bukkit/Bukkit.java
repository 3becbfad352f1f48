// Stand-in for the Bukkit API: the way in to the running stand-in server.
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
