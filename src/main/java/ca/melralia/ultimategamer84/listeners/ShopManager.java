package ca.melralia.ultimategamer84.listeners;

import ca.melralia.ultimategamer84.DynShop;
import ca.melralia.ultimategamer84.Shop;

import java.util.ArrayList;

import org.bukkit.Location;

/**
 * Keeps the shops loaded from the database, so a sign can be matched to its
 * shop without a query.
 */
public class ShopManager {

    private final DynShop plugin;

    // The loaded shops
    private ArrayList<Shop> shops;

    /**
     * Creates the manager and loads the shops
     *
     * @param plugin The plugin that holds the database
     */
    public ShopManager(DynShop plugin) {
        this.plugin = plugin;
        initShops();
    }

    /**
     * Reloads the shops from the database
     */
    public void initShops() {
        shops = plugin.getShops();
    }

    /**
     * Gets the loaded shop at the given block location
     *
     * @param loc The given location
     * @return The shop, or null if there is none
     */
    public Shop getShop(Location loc) {
        for (Shop shop : shops) {
            Location l = shop.getLocation();
            if (l.getWorld() == loc.getWorld() && l.getBlockX() == loc.getBlockX()
                    && l.getBlockY() == loc.getBlockY() && l.getBlockZ() == loc.getBlockZ()) {
                return shop;
            }
        }
        return null;
    }
}
