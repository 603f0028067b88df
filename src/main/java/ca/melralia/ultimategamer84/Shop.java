package ca.melralia.ultimategamer84;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Read-only holder for one database row, built by getShops and getShopAtLoc. All fields are final
 * and there are no setters, so a changed shop must be a new Shop.
 */
public class Shop {

    // Player that owns the Shop
    private final String playerUUID;

    // Location of the Shop
    private final Location shopLocation;

    // Shop name
    private final String shopName;

    // Item sold in the Shop
    private final ItemStack item;

    // Number of the given items
    private final int numberOfItems;

    // Price of the given item
    private final float itemPrice;

    // Shop type
    private final String shopType;

    /**
     * Creates a new instance of the shop object
     *
     * @param uuid The UUID of the player that created the shop
     * @param loc The shop's location
     * @param name The name of the shop
     * @param item The item stack in the shop
     * @param numOfItems The number of objects in the shop
     * @param price The price of the item of the shop
     * @param sType The shops type
     */
    public Shop(String uuid, Location loc, String name, ItemStack item, int numOfItems, float price, String sType) {
        // The owner's UUID is kept in its string form, as stored in the database.
        this.playerUUID = uuid;

        this.shopLocation = loc;

        this.shopName = name;

        // The stack itself is stored and returned by getItem, so changes made through getItem show
        // in this shop.
        this.item = item;

        this.numberOfItems = numOfItems;

        this.itemPrice = price;

        this.shopType = sType;
    }

    /**
     * Gets the Shop name
     *
     * @return The shops name
     */
    public String getName() {
        return shopName;
    }

    /**
     * Gets the Shop owner UUID
     *
     * @return The player UUID
     */
    public String getPlayerUUID() {
        return playerUUID;
    }

    /**
     * Gets the shops location
     *
     * @return The Shops location
     */
    public Location getLocation() {
        return shopLocation;
    }

    /**
     * Gets the shops item
     *
     * @return The Shops item
     */
    public ItemStack getItem() {
        return item;
    }

    /**
     * Gets the shops item count
     *
     * @return The shops item count
     */
    public int getItemCount() {
        return numberOfItems;
    }

    /**
     * Gets the shops price
     *
     * @return The shops price
     */
    public float getPrice() {
        return itemPrice;
    }

    /**
     * Gets the shops type
     *
     * @return The shops type
     */
    public String getShopType() {
        return shopType;
    }
}
