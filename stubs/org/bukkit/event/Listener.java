// Stand-in for the Bukkit API (not the real one).
package org.bukkit.event;

/**
 * A class whose @EventHandler methods get events.
 */
public interface Listener {
}
