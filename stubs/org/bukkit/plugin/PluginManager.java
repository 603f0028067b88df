// Stand-in for the Bukkit API (not the real one): loads, enables and disables plug-ins and
// hands events to their listeners, as the stand-in server needs.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server's plug-ins by name, and their listeners.
 */
public class PluginManager implements PluginLoader {

    private final Server server;
    // Plug-ins the server provides itself
    private final Set<String> provided;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    public PluginManager(Server server, String... provided) {
        this.server = server;
        this.provided = new HashSet<>(Arrays.asList(provided));
    }

    /**
     * Loads the plug-in of a jar from the plugin.yml in that jar
     */
    public Plugin loadPlugin(File jar) throws InvalidPluginException, InvalidDescriptionException {
        URLClassLoader loader;
        try {
            loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        } catch (MalformedURLException e) {
            throw new InvalidPluginException(e);
        }
        return load(loader.findResource("plugin.yml"), loader);
    }

    /**
     * Creates the main class that a plugin.yml names, and keeps it under its name
     *
     * @param description The plugin.yml
     * @param loader The class loader of the plug-in
     */
    public Plugin load(URL description, ClassLoader loader) throws InvalidPluginException, InvalidDescriptionException {
        Map<String, Object> yml;
        String name;
        String main;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
            name = yml.get("name").toString();
            main = yml.get("main").toString();
        } catch (IOException | RuntimeException e) {
            throw new InvalidDescriptionException(e);
        }
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
            plugin.init(server, name, yml);
            plugins.put(name, plugin);
            return plugin;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new InvalidPluginException(e);
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return provided.contains(name) || enabled.contains(plugins.get(name));
    }

    public void enablePlugin(Plugin plugin) {
        enabled.add(plugin);
        plugin.onEnable();
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, so listeners stay after the plug-in is disabled; Bukkit
        // removes them.
        listeners.add(listener);
    }

    /**
     * Hands the event to each @EventHandler method that takes its type
     */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method m : listener.getClass().getMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A listener's exception ends the call here; Bukkit logs it and goes on to
                        // the other listeners.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
