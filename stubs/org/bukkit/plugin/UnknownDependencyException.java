// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

/**
 * Thrown when a plug-in needs another that is not there.
 */
public class UnknownDependencyException extends RuntimeException {

    public UnknownDependencyException(Throwable cause) {
        super(cause);
    }
}
