// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

/**
 * Thrown when a plugin.yml is missing or unusable.
 */
public class InvalidDescriptionException extends Exception {

    public InvalidDescriptionException(Throwable cause) {
        super(cause);
    }
}
