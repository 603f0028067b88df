package ca.melralia.ultimategamer84.listeners;

import ca.melralia.ultimategamer84.DynShop;
import ca.melralia.ultimategamer84.Shop;
import ca.melralia.ultimategamer84.perms.Permission;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Trades with the shop on a right-clicked sign, and guards shop signs from
 * being broken without permission.
 */
public class Listeners implements Listener {

    private final DynShop plugin;

    public Listeners(DynShop plugin) {
        this.plugin = plugin;
    }

    /**
     * Buys from or sells to the shop of a right-clicked sign: the sign's item
     * count of its item for its price
     *
     * @param e The event
     */
    @EventHandler
    public void onSignClick(PlayerInteractEvent e) {
        Block b = e.getClickedBlock();
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK
                || !(b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST)) {
            return;
        }
        Shop shop = plugin.sManager.getShop(b.getLocation());
        if (shop == null) {
            return;
        }
        Player p = e.getPlayer();
        Economy eco = EconManager.getEconomy();
        ItemStack items = new ItemStack(shop.getItem().getType(), shop.getItemCount(), shop.getItem().getDurability());
        String trade = shop.getItemCount() + " " + items.getType().name() + " for $" + shop.getPrice();
        if (shop.getShopType().equalsIgnoreCase("Buy")) {
            if (!eco.has(p, shop.getPrice())) {
                p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You don't have enough money!");
                return;
            }
            eco.withdrawPlayer(p, shop.getPrice());
            p.getInventory().addItem(items);
            p.sendMessage(ChatColor.GREEN + "Bought " + trade);
        } else {
            if (!p.getInventory().containsAtLeast(items, shop.getItemCount())) {
                p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You don't have enough items!");
                return;
            }
            p.getInventory().removeItem(items);
            eco.depositPlayer(p, shop.getPrice());
            p.sendMessage(ChatColor.GREEN + "Sold " + trade);
        }
    }

    /**
     * Deletes the shop of a broken sign if the player may, else keeps the sign
     *
     * @param e The event
     */
    @EventHandler
    public void onShopBreak(BlockBreakEvent e) {
        Shop shop = plugin.sManager.getShop(e.getBlock().getLocation());
        if (shop == null) {
            return;
        }
        Player p = e.getPlayer();
        if (p.hasPermission(Permission.ADMIN.toString())) {
            plugin.deleteShop(e.getBlock().getLocation());
            p.sendMessage(ChatColor.GREEN + "Shop " + shop.getName() + " deleted!");
        } else {
            e.setCancelled(true);
            p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You don't have permission to break shops!");
        }
    }
}
