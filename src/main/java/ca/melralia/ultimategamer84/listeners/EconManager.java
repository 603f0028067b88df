package ca.melralia.ultimategamer84.listeners;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;

/**
 * Holds the economy that shops trade with.
 */
public class EconManager {

    private static Economy economy;

    /**
     * Takes the economy registered with the server
     *
     * @return True if an economy was found
     */
    public static boolean setupEconomy() {
        economy = Bukkit.getServer().getServicesManager().load(Economy.class);
        return economy != null;
    }

    /**
     * Gets the economy
     *
     * @return The economy, or null if none was found
     */
    public static Economy getEconomy() {
        return economy;
    }
}
