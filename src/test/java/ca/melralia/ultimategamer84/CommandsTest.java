/*
 * Drives /ds through the test server's command dispatch as its one player, then checks the
 * replies, the stored shop and the sign lines. Most tests build their shop with ServerTest.shop: 3
 * DIAMOND of durability 2 for $10 on the sign at x 1 64 0, and each test starts in a fresh folder.
 */
package ca.melralia.ultimategamer84;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Enabling DynShop and the /ds commands, as the server runs them.
 */
class CommandsTest extends ServerTest {

    @Test
    void enableMakesTableAndConfigAndCountsEarlierShops() throws Exception {
        assertTrue(plugin.sqlTablesExists());
        assertTrue(new File(folder, "plugins/DynShop/config.yml").exists());
        shop("Buy", "Shop1", 1);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured only around the second start, and the finally restores System.out
        // even if start throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // A second server on the same folder enables DynShop over the existing database; it
            // must count the one shop made above and must not log an error from making the table
            // again.
            new Server(folder).start();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[DynamicShop] 1 Shops Fully Loaded!"));
        assertFalse(printed.toString().contains("ERROR"), "table made again");
    }

    @Test
    void helpGoesToPlayersOnly() {
        run("ds");
        assertTrue(player.messages.contains("\u00A76/ds getName"));
        player.messages.clear();
        run("ds help");
        assertTrue(player.messages.contains("\u00A76/ds getName"));
        StringBuilder console = new StringBuilder();
        // The console here is a lambda that appends each message, so startsWith proves the refusal
        // is its first message, with no colour code in front.
        server.dispatchCommand(console::append, "ds help");
        assertTrue(console.toString().startsWith("You need to be a Player!"));
    }

    @Test
    void createStoresShopAndWritesSign() {
        Block b = shop("Buy", "Shop1", 1);
        assertTrue(player.messages.get(0).endsWith("Shop Created!"));
        Shop s = plugin.getShopAtLoc(b.getLocation());
        assertEquals("Shop1", s.getName());
        // Type and durability come from the single diamond the helper put in the player's
        // inventory, while the count 3 comes from the command and not from the stack size.
        assertEquals(Material.DIAMOND, s.getItem().getType());
        assertEquals(2, s.getItem().getDurability());
        assertEquals(3, s.getItemCount());
        assertEquals(10f, s.getPrice());
        assertEquals("Buy", s.getShopType());
        // Colour codes: 1 for the type, 4 for the count, 2 for the price, which prints as 10.0
        // because it is stored as a float.
        assertEquals("\u00A71[Buy]", b.getState().getLine(0));
        assertEquals("DIAMOND", b.getState().getLine(1));
        assertEquals("\u00A743", b.getState().getLine(2));
        assertEquals("\u00A72$10.0", b.getState().getLine(3));
    }

    @Test
    void createRefusesEachError() {
        sign(1);
        // The first two calls still have an empty hand, so the permission and usage checks come
        // before the AIR check.
        assertTrue(run("ds create Buy A 3 10").endsWith("You don't have permission to create Dynamic Shops!"));
        player.addPermission("dynshop.create.buy");
        assertTrue(run("ds create Buy A 3").endsWith("Usage: /ds create <Buy/Sell> <ShopName> <ItemCount> <Price>"));
        assertTrue(run("ds create Buy A 3 10").endsWith("You can't sell AIR!!!"));
        player.getInventory().addItem(new ItemStack(Material.STONE, 1));
        assertTrue(run("ds create Buy A x 10").endsWith("Enter the right args types!"));
        assertTrue(run("ds create Rent A 3 10").endsWith("ShopType needs to be Sell OR Buy ONLY."));
        assertTrue(run("ds create Sell A 3 10").endsWith("You don't have permission to create Sell signs!"));
        assertTrue(run("ds create Buy A 0 10").endsWith("You can't sell 0 Items..."));
        // dynshop.create.buy alone is enough for a Buy shop, and its item is the STONE given
        // above.
        assertTrue(run("ds create Buy A 3 10").endsWith("Shop Created!"));
        // Name B is new, so this refusal comes from the sign already holding shop A; on sign 2 the
        // taken name A is refused instead.
        assertTrue(run("ds create Buy B 3 10").endsWith("A shop already exists at that location!"));
        sign(2);
        assertTrue(run("ds create Buy A 3 10").endsWith("Shop Name Already Exists!"));
        player.target = server.world.getBlockAt(3, 64, 0);
        assertTrue(run("ds create Buy B 3 10").contains("You're looking at: AIR"));
        assertFalse(plugin.entryExists("B"));
    }

    @Test
    void updateChangesShopAndSign() {
        Block b = shop("Buy", "Shop1", 1);
        player.addPermission("dynshop.update");
        assertTrue(run("ds update Nope 2 7.5 Sell").endsWith("Invalid Shop Name!"));
        // Update finds the shop by name and takes count, price and type in that order; the item
        // stays DIAMOND and the sign is rewritten.
        assertTrue(run("ds update Shop1 2 7.5 Sell").endsWith("Shop Updated!"));
        Shop s = plugin.getShopAtLoc(b.getLocation());
        assertEquals(2, s.getItemCount());
        assertEquals(7.5f, s.getPrice());
        assertEquals("Sell", s.getShopType());
        assertEquals("\u00A71[Sell]", b.getState().getLine(0));
        assertEquals("DIAMOND", b.getState().getLine(1));
        assertEquals("\u00A742", b.getState().getLine(2));
        assertEquals("\u00A72$7.5", b.getState().getLine(3));
    }

    @Test
    void getNameReadsTheShopUnderTheSign() {
        shop("Buy", "Shop1", 1);
        player.addPermission("dynshop.getname");
        assertTrue(run("ds getName").endsWith("Shop Name: Shop1"));
        sign(2);
        assertTrue(run("ds getName").endsWith("There is no shop here!"));
        player.target = server.world.getBlockAt(3, 64, 0);
        assertTrue(run("ds getName").endsWith("You're looking at: AIR. You need to look at a Sign!"));
    }

    @Test
    void publicCallsWorkOnTheTable() {
        Block b = shop("Sell", "Shop1", 1);
        assertEquals("Shop1", plugin.getShops().get(0).getName());
        assertEquals("Sell", plugin.getShopAtLoc(b.getLocation()).getShopType());
        plugin.deleteShop("Shop1");
        assertTrue(plugin.getShops().isEmpty());
        assertFalse(plugin.entryExists("Shop1"));
    }
}
