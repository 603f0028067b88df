// Stand-in for the Bukkit API (not the real one).
package org.bukkit.event;

/**
 * Something that happened on the server, handed to the listeners.
 */
public abstract class Event {
}
