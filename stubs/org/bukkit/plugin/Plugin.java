// Stand-in for the Bukkit API (not the real one): only the members DynShop and the server call.
package org.bukkit.plugin;

import java.io.File;

/**
 * A plug-in that the server loads and enables.
 */
public interface Plugin {

    File getDataFolder();

    void onEnable();

    void onDisable();
}
