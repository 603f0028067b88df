/*
 * Keeps every shop as one row of a single SQLite table and runs the plugin's startup. The class
 * also offers methods that create, look up, update and delete those rows by shop name or by block
 * location. onEnable registers the listeners and downloads any dependency plugin that is not
 * enabled. It then opens the database through sqlConnection, creates the table when
 * sqlTablesExists finds none, and only then sets up the economy, config, the ds command and the
 * ShopManager. The SQL methods share the one sqlite object and the column-name constants, and both
 * delete methods end by asking sManager to rebuild its shops.
 */
package ca.melralia.ultimategamer84;

import ca.melralia.ultimategamer84.listeners.EconManager;
import ca.melralia.ultimategamer84.listeners.Listeners;
import ca.melralia.ultimategamer84.listeners.ShopManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.SQLite;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.UnknownDependencyException;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Dynamic Shop using signs. Each shop is stored as an entry of a single
 * SQLite table, so it can be searched and accessed.
 */
public class DynShop extends JavaPlugin {

    // Variables for SqLib

    private SQLite sqlite;

    /**
     * Assigned only as the last step of onEnable, so it stays null if enabling stopped early; both
     * deleteShop overloads call initShops on it.
     */
    public ShopManager sManager;

    // SqLibrary Variables
    private final String TABLE_NAME = "ShopSigns";
    /**
     * Column names used to build every statement below, including the CREATE TABLE; renaming one
     * makes the code stop matching the columns of a database file that already exists.
     */
    private final String PLAYER_UUID = "playeruuid";
    private final String WORLD_NAME = "worldname";
    private final String X = "x";
    private final String Y = "y";
    private final String Z = "z";
    private final String SHOP_NAME = "shopname";
    private final String ITEM_NAME = "itemname";
    private final String ITEM_DUR = "itemdur";
    private final String ITEM_COUNT = "itemcount";
    private final String ITEM_PRICE = "itemprice";
    private final String SHOP_TYPE = "shoptype";

    /**
     * Default onEnable method for plugin
     */
    @Override
    public void onEnable() {
        // Listeners are registered before the dependency and database checks, so they are active
        // even when the method returns early below.
        super.onEnable();

        // Register Listeners
        getServer().getPluginManager().registerEvents(new Listeners(this), this);

        // Check dependencies
        if (!getServer().getPluginManager().isPluginEnabled("SQLibrary")) {
            // The string is passed as the project id in the download request, and the plugin name
            // is what downloadPlugin later enables.
            downloadPlugin(this, "43840", "SQLibrary");
        }

        if (!getServer().getPluginManager().isPluginEnabled("Vault")) {
            // Same as above for the second dependency; the result of either download is not
            // checked, so startup goes on whether or not it succeeded.
            downloadPlugin(this, "33184", "Vault");
        }

        // Initialize Variables
        sqlConnection();
        // sqlConnection catches its own failure and disables the plugin, so this check is what
        // stops enabling; without it the table check would run on a closed connection.
        if (!sqlite.isOpen()) {
            return;
        }
        // Runs only on an open connection; a first start creates the table here, later starts find
        // it through sqlite_master and skip this.
        if (!sqlTablesExists()) {
            createTables();
        }

        // Economy, config, command executor and sManager are all skipped when the database did not
        // open, because of the early return above.
        EconManager.setupEconomy();

        saveDefaultConfig();

        this.getCommand("ds").setExecutor(new Commands(this));

        // Created last, after the table is known to exist, so the ShopManager can read shops from
        // it.
        sManager = new ShopManager(this);
    }

    /**
     * Connects the plugin to the database
     */
    public void sqlConnection() {
        // The database file is placed in the plugin's data folder, named from the "DB" and
        // ".sqlite" parts given here.
        sqlite = new SQLite(this.getLogger(), "DynShop",
                this.getDataFolder().getAbsolutePath(), "DB", ".sqlite");
        try {
            // Opens only when not already connected, so calling this again on a live connection
            // keeps that connection.
            if (!sqlite.isOpen()) { // Check if we are NOT connected
                sqlite.open(); // Open a new connection
            }
        } catch (Exception e) {
            System.out.println("ERROR#: " + e.getMessage());
            // Any exception while opening disables this plugin; the caller still has to check
            // isOpen, since this method returns normally either way.
            this.getPluginLoader().disablePlugin(this);
        }
    }

    /**
     * Creates the sql table
     */
    public void createTables() {
        // Uses the connection opened by sqlConnection; this is called only after sqlTablesExists
        // reported the table missing, since a plain CREATE TABLE fails if the table is already
        // there.
        Connection conn = sqlite.getConnection();
        PreparedStatement prepare = null;
        try {
            // Column order here is the order insertEntry's VALUES placeholders follow; coordinates
            // are NOT NULL integers and the item durability, count and price are NOT NULL doubles.
            prepare = conn.prepareStatement("CREATE TABLE " + TABLE_NAME
                    + " (" + "id INT PRIMARY KEY, " + PLAYER_UUID
                    + " VARCHAR(255), " + WORLD_NAME
                    + " VARCHAR(255), " + X + " INT(11) NOT NULL, " + Y
                    + " INT(11) NOT NULL, " + Z + " INT(11) NOT NULL, "
                    + SHOP_NAME + " VARCHAR(255), " + ITEM_NAME
                    + " VARCHAR(255), " + ITEM_DUR + " DOUBLE NOT NULL, "
                    + ITEM_COUNT + " DOUBLE NOT NULL, " + ITEM_PRICE
                    + " DOUBLE NOT NULL, " + SHOP_TYPE + " VARCHAR(50));");

            // Auto-commit is switched off for the statement and restored after the commit; on an
            // SQLException the steps after the failing one are skipped and the error is only
            // printed.
            conn.setAutoCommit(false);
            prepare.executeUpdate();

            conn.commit();
            prepare.close();
            conn.setAutoCommit(true);
        } catch (SQLException ex) {

            System.out.println("ERROR: " + ex.getMessage());
        }
    }

    /**
     * Inserts entry into the database
     *
     * @param uuid The player UUID
     * @param world The world name
     * @param x Shop location X
     * @param y Shop location Y
     * @param z Shop location Z
     * @param shopName The name of the shop
     * @param itemName The name of the item
     * @param itemDur The item durability
     * @param itemCount The amount of items
     * @param itemPrice The price per item
     * @param shopType Shop is a buy or sell shop
     * @return True if the entry has been added into the database successfully
     */
    public boolean insertEntry(UUID uuid, String world, float x, float y,
            float z, String shopName, String itemName, short itemDur,
            int itemCount, float itemPrice, String shopType) {
        // Unlike updateEntry, an insert first creates the table when it is missing, so it can
        // succeed on an empty database.
        if (!sqlTablesExists()) {
            createTables();
        }

        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // The id column is not listed, so only the eleven data columns are filled, by
            // position, in the order of the setters below.
            prepare = conn.prepareStatement("INSERT INTO " + TABLE_NAME + "("
                    + PLAYER_UUID + ", " + WORLD_NAME + ", " + X + ", " + Y
                    + ", " + Z + ", " + SHOP_NAME + ", " + ITEM_NAME + ", "
                    + ITEM_DUR + ", " + ITEM_COUNT + ", " + ITEM_PRICE + ", "
                    + SHOP_TYPE + ") " + "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            // The UUID is stored as its standard string form, which is what Shop later receives
            // back as playerUUID.
            prepare.setString(1, uuid.toString());
            prepare.setString(2, world);
            prepare.setFloat(3, x);
            prepare.setFloat(4, y);
            prepare.setFloat(5, z);
            prepare.setString(6, shopName);
            prepare.setString(7, itemName);
            // The short durability and int count go into DOUBLE columns; getShops and getShopAtLoc
            // read them back with getShort and getInt.
            prepare.setShort(8, itemDur);
            prepare.setInt(9, itemCount);
            prepare.setFloat(10, itemPrice);
            prepare.setString(11, shopType);
            conn.setAutoCommit(false);
            prepare.executeUpdate();

            conn.commit();
            prepare.close();
            conn.setAutoCommit(true);
        } catch (SQLException ex) {
            // A failed insert is reported on the console and as false, so the caller decides
            // whether to tell the player.
            System.out.println("CAN'T ADD ENTRY " + shopName
                    + " TO DATABASE!: " + ex.getMessage());
            // Returns false only when an SQLException was thrown; reaching the return below means
            // the statement ran and was committed.
            return false;
        }
        return true;
    }

    /**
     * Gets the location of the shop with the given shop name
     *
     * @param shopName The name of the shop
     * @return the location of the shop
     */
    public Location getShopLocation(String shopName) {
        Location loc = null;
        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // Matches by shop name with SQLite's default text comparison, which is case-sensitive,
            // so "Shop1" and "shop1" are separate rows.
            prepare = conn.prepareStatement("SELECT * FROM " + TABLE_NAME
                    + " WHERE " + SHOP_NAME + "=?;");
            prepare.setString(1, shopName);

            conn.setAutoCommit(false);
            conn.commit();
            ResultSet rs = prepare.executeQuery();
            conn.setAutoCommit(true);
            float x = rs.getFloat(X);
            float y = rs.getFloat(Y);
            float z = rs.getFloat(Z);
            String worldName = rs.getString(WORLD_NAME);
            // The world is looked up by the stored name on the running server to build the
            // Location from the stored coordinates.
            loc = new Location(this.getServer().getWorld(worldName), x, y, z);
            prepare.close();
            rs.close();
        } catch (SQLException ex) {
            // On an SQLException the error is logged and the method returns the null it started
            // with.
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        }
        return loc;
    }

    /**
     * Updates the shop with the matching shop name in the database
     *
     * @param shopName The name of the shop
     * @param numberOfItems The new number of items
     * @param newPrice The new price of the items
     * @param shopType Shop is buy or sell
     * @return False if there are not SQLTables or not successfully updating the
     * entry
     */
    public boolean updateEntry(String shopName, int numberOfItems,
            float newPrice, String shopType) {
        // A missing table means no shop can match, so this returns false without trying the
        // update.
        if (!sqlTablesExists()) {
            return false;
        }

        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // Only count, price and type are changed; owner, location and item stay as inserted,
            // and every row with this name is updated.
            prepare = conn.prepareStatement("UPDATE " + TABLE_NAME + " SET "
                    + ITEM_COUNT + "=?, " + ITEM_PRICE
                    + "=?, " + SHOP_TYPE + "=?"
                    + " WHERE " + SHOP_NAME + "=?;");
            prepare.setInt(1, numberOfItems);
            prepare.setFloat(2, newPrice);
            prepare.setString(3, shopType);
            prepare.setString(4, shopName);

            conn.setAutoCommit(false);
            // The update count is not read, so true is returned even when no row had this shop
            // name.
            prepare.executeUpdate();

            conn.commit();
            prepare.close();
            conn.setAutoCommit(true);
        } catch (SQLException ex) {
            System.out.println("CAN'T UPDATE ENTRY " + shopName
                    + " IN THE DATABASE!: " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Checks if the shop with the given name exists
     *
     * @param shopName The name of the shop
     * @return True if the shop exists or the lookup failed
     */
    public boolean entryExists(String shopName) {
        // Returns false when the table is missing, which sqlTablesExists also reports when its own
        // query fails.
        if (!sqlTablesExists()) {
            return false;
        }

        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            prepare = conn.prepareStatement("SELECT * FROM " + TABLE_NAME
                    + " WHERE " + SHOP_NAME + "=?;");
            prepare.setString(1, shopName);

            conn.setAutoCommit(false);
            conn.commit();
            ResultSet rs = prepare.executeQuery();
            conn.setAutoCommit(true);
            // next() is true when at least one row has this name, so duplicates still count as a
            // single existing shop.
            boolean exists = rs.next();
            prepare.close();
            rs.close();
            return exists;
        } catch (SQLException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
            // A failed lookup answers true, so a caller that refuses to create a shop when the
            // name exists will also refuse it on a database error.
            return true;
        }
    }

    /**
     * Gets the shop name located at the given location
     *
     * @param loc The given location
     * @return The name of the shop or null if not successful
     */
    public String getShopName(Location loc) {
        String name = null;

        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // Location lookups compare block coordinates and the world name, so any point inside
            // the same block finds the same shop.
            prepare = conn.prepareStatement("SELECT * FROM " + TABLE_NAME
                    + " WHERE " + X + "=? AND " + Y
                    + "=? AND " + Z + "=? AND " + WORLD_NAME + "=?;");
            // getBlockX/Y/Z round down to whole blocks, e.g. x = 12.7 is looked up as 12 and x =
            // -0.5 as -1.
            prepare.setInt(1, loc.getBlockX());
            prepare.setInt(2, loc.getBlockY());
            prepare.setInt(3, loc.getBlockZ());
            prepare.setString(4, loc.getWorld().getName());

            conn.setAutoCommit(false);
            conn.commit();
            ResultSet rs = prepare.executeQuery();
            conn.setAutoCommit(true);
            name = rs.getString(SHOP_NAME);
            prepare.close();
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
            // Explicitly null on any SQLException, matching the documented result for failure.
            name = null;
        }
        return name;
    }

    /**
     * Checks if a shop with a matching location exists
     *
     * @param loc The given location
     * @return false if nothing exists
     */
    public boolean shopExistsAtLoc(Location loc) {
        // Same pattern as entryExists, but keyed on block location and world instead of the name.
        if (!sqlTablesExists()) {
            return false;
        }

        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            prepare = conn.prepareStatement("SELECT * FROM " + TABLE_NAME
                    + " WHERE " + X + "=? AND " + Y
                    + "=? AND " + Z + "=? AND " + WORLD_NAME + "=?;");
            prepare.setInt(1, loc.getBlockX());
            prepare.setInt(2, loc.getBlockY());
            prepare.setInt(3, loc.getBlockZ());
            prepare.setString(4, loc.getWorld().getName());

            conn.setAutoCommit(false);
            conn.commit();
            ResultSet rs = prepare.executeQuery();
            conn.setAutoCommit(true);
            boolean exists = rs.next();
            prepare.close();
            rs.close();
            return exists;
        } catch (SQLException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
            // As with entryExists, a database error is reported as "a shop exists here".
            return true;
        }
    }

    /**
     * Gets a list of all the shops in the world named "world"
     *
     * @return The list
     */
    public ArrayList<Shop> getShops() {
        ArrayList<Shop> shops = new ArrayList<>();
        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // The world name is the literal "world" written into the SQL, so rows saved in any
            // other world are never loaded.
            prepare = conn.prepareStatement("SELECT * FROM " + TABLE_NAME
                    + " WHERE " + WORLD_NAME + "='" + "world" + "';");

            conn.setAutoCommit(false);
            // The query runs before the commit here, while the single-row lookups commit first;
            // both end with auto-commit restored.
            ResultSet rs = prepare.executeQuery();
            conn.commit();
            conn.setAutoCommit(true);
            int i = 0;
            while (rs.next()) {
                // The stored item name must be a Material enum name for getMaterial to find it;
                // each shop's item is a stack of one with the stored durability as its damage
                // value.
                ItemStack item = new ItemStack(Material.getMaterial(rs.getString(ITEM_NAME)), 1, rs.getShort(ITEM_DUR));
                // Unlike getShopAtLoc, the Location is rebuilt from the stored world name and
                // integer coordinates of the row.
                Shop shop = new Shop(rs.getString(PLAYER_UUID), new Location(Bukkit.getWorld(rs.getString(WORLD_NAME)), rs.getInt(X), rs.getInt(Y), rs.getInt(Z)), rs.getString(SHOP_NAME), item, rs.getInt(ITEM_COUNT), rs.getFloat(ITEM_PRICE), rs.getString(SHOP_TYPE));
                shops.add(shop);
                // i always ends equal to shops.size(); it is used only for the load message below.
                i++;
            }
            prepare.close();
            rs.close();
            System.out.println("[DynamicShop] " + i + " Shops Fully Loaded!");
            return shops;

        } catch (SQLException ex) {
            // On an SQLException the shops read so far are still returned, so a failure halfway
            // gives a partial list rather than null.
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        }
        return shops;
    }

    /**
     * Deletes a shop entry from the SQL query using location
     *
     * @param loc The given location of the entry
     */
    public void deleteShop(Location loc) {
        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // Removes every row at this block and world, so all shops stored for that sign go at
            // once.
            prepare = conn.prepareStatement("DELETE FROM " + TABLE_NAME
                    + " WHERE " + X + "=? AND " + Y
                    + "=? AND " + Z + "=? AND " + WORLD_NAME + "=?;");
            prepare.setInt(1, loc.getBlockX());
            prepare.setInt(2, loc.getBlockY());
            prepare.setInt(3, loc.getBlockZ());
            prepare.setString(4, loc.getWorld().getName());
            conn.setAutoCommit(false);
            prepare.executeUpdate();

            conn.commit();
            prepare.close();
            conn.setAutoCommit(true);
        } catch (SQLException ex) {
            System.out.println("CAN'T DELETE ENTRY " + loc.getBlockX()
                    + "/" + loc.getBlockY() + "/" + loc.getBlockZ() + "/"
                    + loc.getWorld().getName() + " FROM THE DATABASE!: "
                    + ex.getMessage());
        } finally {
            // In finally, so ShopManager is told to reload after every delete attempt, whether it
            // succeeded or threw.
            sManager.initShops();
        }
    }

    /**
     * Deletes a shop entry from the SQL query using name
     *
     * @param name The given name of the entry
     */
    public void deleteShop(String name) {
        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // Deletes by exact, case-sensitive name, possibly from several locations if the name
            // was used more than once.
            prepare = conn.prepareStatement("DELETE FROM " + TABLE_NAME
                    + " WHERE " + SHOP_NAME + "=?;");
            prepare.setString(1, name);
            conn.setAutoCommit(false);
            prepare.executeUpdate();

            conn.commit();
            prepare.close();
            conn.setAutoCommit(true);
        } catch (SQLException ex) {
            System.out.println("CAN'T DELETE ENTRY " + name + " FROM THE DATABASE!: " + ex.getMessage());
        } finally {
            // Same reload as the location overload, run after success or failure.
            sManager.initShops();
        }
    }

    /**
     * Gets the shop that is located at the given location
     *
     * @param loc The given location
     * @return The shop
     */
    public Shop getShopAtLoc(Location loc) {
        Shop shop = null;
        PreparedStatement prepare = null;
        try {
            Connection conn = sqlite.getConnection();
            // Same block-and-world match as shopExistsAtLoc, with the row turned into a Shop
            // object.
            prepare = conn.prepareStatement("SELECT * FROM " + TABLE_NAME
                    + " WHERE " + X + "=? AND " + Y
                    + "=? AND " + Z + "=? AND " + WORLD_NAME + "=?;");
            prepare.setInt(1, loc.getBlockX());
            prepare.setInt(2, loc.getBlockY());
            prepare.setInt(3, loc.getBlockZ());
            prepare.setString(4, loc.getWorld().getName());

            conn.setAutoCommit(false);
            conn.commit();
            ResultSet rs = prepare.executeQuery();
            conn.setAutoCommit(true);
            ItemStack item = new ItemStack(Material.getMaterial(rs.getString(ITEM_NAME)), 1, rs.getShort(ITEM_DUR));
            // The caller's loc is stored in the Shop as given, not the stored coordinates, so a
            // non-block-aligned loc stays non-aligned.
            shop = new Shop(rs.getString(PLAYER_UUID),
                    loc,
                    rs.getString(SHOP_NAME),
                    item,
                    rs.getInt(ITEM_COUNT),
                    rs.getFloat(ITEM_PRICE),
                    rs.getString(SHOP_TYPE));
            prepare.close();
            rs.close();
        } catch (SQLException ex) {
            // Logged and left null, so callers receive null both for a database error and when no
            // shop is built.
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        }
        return shop;
    }

    /**
     * Checks if the sql table exists
     *
     * @return True if the sql table exists
     */
    public boolean sqlTablesExists() {
        try {
            // Asks SQLite's catalog table for a table of this name; the name comes only from the
            // constant, so nothing outside the class enters this string.
            ResultSet res = sqlite.query("SELECT name FROM sqlite_master WHERE type='table' AND name='"
                    + TABLE_NAME + "';");
            boolean exists = res.next();
            res.close();
            return exists;
        } catch (SQLException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
            // A failed catalog query is treated as "no table", which makes onEnable and
            // insertEntry try to create it.
            return false;
        }
    }

    /**
     * Sends a help prompt to the given player
     *
     * @param p The given player
     */
    public void showHelp(Player p) {
        // Listed in gold at the end of the help text, after the usage explanation.
        String[] cmds = {"/ds create <Buy/Sell> <ShopName> <ItemCount> <Price>",
            "/ds update <ShopName> <ItemCount> <Price> <Buy/Sell>",
            "/ds getName"};
        // Empty messages act as blank lines in the player's chat, separating the help blocks.
        p.sendMessage("");
        p.sendMessage("");
        p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD
                + "" + ChatColor.UNDERLINE + "Usage:");
        p.sendMessage("");
        p.sendMessage(ChatColor.LIGHT_PURPLE
                + "To create a shop simply aim at a SIGN while"
                + " holding the item you want to put in the shop"
                + " then type /ds create <Buy/Sell> <ShopName> <ItemCount> <Price>");
        p.sendMessage(ChatColor.LIGHT_PURPLE + ""
                + ChatColor.BOLD + "-------------------------------------------");
        p.sendMessage(ChatColor.LIGHT_PURPLE
                + "To Update a shop, simply do "
                + "/ds update <ShopName> <ItemCount> <Price> <Buy/Sell>");
        // This matches how names are compared in the SQL above, where names that differ only in
        // letter case are distinct.
        p.sendMessage(ChatColor.RED + "The shop names \"Shop1\" and \"shop1\" design 2 "
                + ChatColor.UNDERLINE + "different" + ChatColor.GOLD + " shops.");
        p.sendMessage(ChatColor.LIGHT_PURPLE + ""
                + ChatColor.BOLD + "-------------------------------------------");
        p.sendMessage(ChatColor.LIGHT_PURPLE
                + "To delete a shop, simply break the sign (Must have permission)");
        p.sendMessage(ChatColor.LIGHT_PURPLE + ""
                + ChatColor.BOLD + "-------------------------------------------");
        p.sendMessage("");
        p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD
                + "" + ChatColor.UNDERLINE + "Commands:");
        p.sendMessage("");
        for (String s : cmds) {
            p.sendMessage(ChatColor.GOLD + s);
        }
        p.sendMessage("");
    }

    /**
     * Downloads the latest file of the given project, then loads and enables it
     */
    public boolean downloadPlugin(Plugin plugin, String id, String plName) {
        InputStreamReader reader = null;
        try {
            // The id is appended as the projectIds parameter of the remote files API; the response
            // is read whole as text.
            URL url = new URL("https://api.curseforge.com/servermods/files?projectIds=" + id);
            URLConnection urlConnection = url.openConnection();
            reader = new InputStreamReader(urlConnection.getInputStream());

            char[] charArray = new char[1024];
            StringBuilder builder = new StringBuilder();
            int numCharsRead;
            // read returns -1 at end of stream, so the loop stops then; each pass appends only the
            // characters actually read.
            while ((numCharsRead = reader.read(charArray)) > 0) {
                builder.append(charArray, 0, numCharsRead);
            }

            String result = builder.toString();

            // The greedy ".*" drops everything up to the last "downloadUrl":" on the line, and the
            // split keeps text up to the next "," field separator, after escaped slashes are
            // unescaped; e.g. a value ending in /files/Foo.jar yields that URL.
            result = result.replace("\\/", "/").replaceAll(".*\"downloadUrl\":\"", "").split("\",\"")[0];

            // The URL's path segments; the last one (Foo.jar in the example above) becomes the
            // local file name.
            String[] split = result.split("/");

            url = new URL(result);

            for (Player p : Bukkit.getOnlinePlayers()) {
                // Every online player is sent the list of URL segments as a chat message.
                p.sendMessage(Arrays.toString(split));
            }

            // The parent of this plugin's data folder is the directory that holds the plugin jars,
            // so the file lands beside them under the last URL segment's name.
            String path = plugin.getDataFolder().getParentFile().getAbsoluteFile() + "/" + split[split.length - 1];

            try (ReadableByteChannel channel = Channels.newChannel(url.openStream());
                    FileOutputStream fos = new FileOutputStream(path)) {
                // Long.MAX_VALUE as the count means copy until the stream ends; try-with-resources
                // closes both channel and file before loading starts.
                fos.getChannel().transferFrom(channel, 0, Long.MAX_VALUE);
            }
            Bukkit.getServer().getLogger().log(Level.INFO, "Finished downloading " + split[split.length - 1] + ". Loading dependecy");
            // The new jar is loaded from the saved path, then the plugin registered under plName
            // is enabled; this needs plName to equal the name the jar declares.
            Bukkit.getServer().getPluginManager().loadPlugin(new File(path));
            Bukkit.getServer().getPluginManager().enablePlugin(Bukkit.getServer().getPluginManager().getPlugin(plName));
            // true means the download, load and enable all ran without exception; every caught
            // failure below is only logged and leads to false.
            return true;
        } catch (MalformedURLException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidPluginException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidDescriptionException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnknownDependencyException ex) {
            Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The reader is closed here on both success and failure; a close error is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Logger.getLogger(DynShop.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return false;
    }
}
