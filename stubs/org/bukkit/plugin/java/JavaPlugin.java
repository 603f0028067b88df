// Stand-in for the Bukkit API (not the real one): only the members DynShop and the server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

/**
 * A plug-in made from its plugin.yml.
 */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private File dataFolder;
    private Logger logger;

    /**
     * Gives the plug-in its server and data folder, and registers its commands
     *
     * @param description The plugin.yml
     */
    @SuppressWarnings("unchecked")
    public final void init(Server server, String name, Map<String, Object> description) {
        this.server = server;
        this.dataFolder = new File(server.getPluginsFolder(), name);
        this.logger = Logger.getLogger(name);
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        if (commands != null) {
            for (Map.Entry<String, Map<String, String>> c : commands.entrySet()) {
                server.register(new PluginCommand(c.getKey(), c.getValue() == null ? null : c.getValue().get("usage")));
            }
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    public PluginLoader getPluginLoader() {
        return server.getPluginManager();
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /**
     * Copies the config.yml of the plug-in into its data folder unless one is there
     */
    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (!config.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                dataFolder.mkdirs();
                // A jar without config.yml gives a NullPointerException here; Bukkit throws
                // IllegalArgumentException.
                Files.copy(in, config.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
