// Stand-in for the Bukkit API (not the real one): only the members DynShop calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Static access to the running server.
 */
public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
