// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

/**
 * Thrown when the main class of a plug-in cannot be made.
 */
public class InvalidPluginException extends Exception {

    public InvalidPluginException(Throwable cause) {
        super(cause);
    }
}
