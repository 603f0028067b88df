// Stand-in for the Bukkit API (not the real one): only the member DynShop calls.
package org.bukkit.command;

/**
 * Whoever runs a command.
 */
public interface CommandSender {

    void sendMessage(String message);
}
