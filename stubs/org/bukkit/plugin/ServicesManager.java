// Stand-in for the Bukkit API (not the real one): one provider a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The services, such as an economy, that the server and plug-ins provide.
 */
public class ServicesManager {

    private final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider) {
        // Overwrites; Bukkit keeps providers ranked by priority.
        providers.put(service, provider);
    }

    /**
     * @return The provider of the service, or null
     */
    public <T> T load(Class<T> service) {
        return service.cast(providers.get(service));
    }
}
