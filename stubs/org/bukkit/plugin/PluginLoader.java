// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

/**
 * Disables plug-ins.
 */
public interface PluginLoader {

    void disablePlugin(Plugin plugin);
}
