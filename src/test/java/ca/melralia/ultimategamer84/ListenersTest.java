/*
 * Fires interact and break events at a shop made by ServerTest.shop, 3 DIAMOND of durability 2 for
 * $10, and checks balances in the in-memory economy and the player's inventory. containsAtLeast
 * with DIAMOND counts only stacks of that durability, so the exact counts after each trade can be
 * pinned.
 */
package ca.melralia.ultimategamer84;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Using and breaking shop signs, through the server's events.
 */
class ListenersTest extends ServerTest {

    private static final ItemStack DIAMOND = new ItemStack(Material.DIAMOND, 1, (short) 2);

    private void click(Action action, Block b) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, b));
    }

    @Test
    void buyTakesThePriceAndGivesTheItems() {
        Block b = shop("Buy", "Shop1", 1);
        economy.depositPlayer(player, 9);
        click(Action.RIGHT_CLICK_BLOCK, b);
        // 9 is below the price of 10, so neither money nor items move.
        assertTrue(player.messages.get(player.messages.size() - 1).endsWith("You don't have enough money!"));
        assertEquals(9, economy.getBalance(player));
        assertTrue(player.getInventory().getContents().isEmpty());
        economy.depositPlayer(player, 11);
        // The left click must be ignored: otherwise the balance below would be 0, not 20 - 10 =
        // 10.
        click(Action.LEFT_CLICK_BLOCK, b);
        click(Action.RIGHT_CLICK_BLOCK, b);
        assertEquals(10, economy.getBalance(player));
        assertTrue(player.getInventory().containsAtLeast(DIAMOND, 3));
        assertFalse(player.getInventory().containsAtLeast(DIAMOND, 4));
    }

    @Test
    void sellTakesTheItemsAndPays() {
        Block b = shop("Sell", "Shop1", 1);
        player.getInventory().addItem(new ItemStack(Material.DIAMOND, 2, (short) 2));
        player.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
        // Only 2 of the 5 + 2 diamonds have durability 2, short of the 3 needed; the 5 plain ones
        // never count.
        click(Action.RIGHT_CLICK_BLOCK, b);
        assertTrue(player.messages.get(player.messages.size() - 1).endsWith("You don't have enough items!"));
        assertEquals(0, economy.getBalance(player));
        player.getInventory().addItem(new ItemStack(Material.DIAMOND, 2, (short) 2));
        click(Action.RIGHT_CLICK_BLOCK, b);
        // With 4 matching, the sale removes 3, leaves 1 and pays the full $10.
        assertEquals(10, economy.getBalance(player));
        assertTrue(player.getInventory().containsAtLeast(DIAMOND, 1));
        assertFalse(player.getInventory().containsAtLeast(DIAMOND, 2));
    }

    @Test
    void breakingNeedsAdmin() {
        Block b = shop("Buy", "Shop1", 1);
        assertFalse(server.breakBlock(player, b));
        assertTrue(player.messages.get(player.messages.size() - 1).endsWith("You don't have permission to break shops!"));
        assertTrue(plugin.entryExists("Shop1"));
        // A cancelled break leaves the block and its sign text, which setType would clear.
        assertEquals("DIAMOND", b.getState().getLine(1));
        player.addPermission("dynshop.admin");
        assertTrue(server.breakBlock(player, b));
        assertFalse(plugin.entryExists("Shop1"));
        assertEquals(Material.AIR, b.getType());
        // A sign with no shop breaks without any permission.
        assertTrue(server.breakBlock(player, sign(2)));
    }
}
