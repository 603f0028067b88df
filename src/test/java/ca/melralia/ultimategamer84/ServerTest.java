package ca.melralia.ultimategamer84;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with DynShop enabled from its plugin.yml, in a new folder.
 */
abstract class ServerTest {

    @TempDir
    File folder;
    Server server;
    DynShop plugin;
    Player player;
    Economy economy;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = (DynShop) server.start();
        player = server.player;
        economy = server.getServicesManager().load(Economy.class);
    }

    /**
     * The player runs the command line; returns the last message the player got
     */
    String run(String line) {
        server.dispatchCommand(player, line);
        return player.messages.get(player.messages.size() - 1);
    }

    /**
     * Places a sign post at x 64 0 and has the player look at it
     */
    Block sign(int x) {
        Block b = server.world.getBlockAt(x, 64, 0);
        b.setType(Material.SIGN_POST);
        player.target = b;
        return b;
    }

    /**
     * Creates a shop of 3 DIAMOND with durability 2 for $10 on a new sign at x 64 0
     */
    Block shop(String type, String name, int x) {
        player.addPermission("dynshop.create");
        player.getInventory().addItem(new ItemStack(Material.DIAMOND, 1, (short) 2));
        Block b = sign(x);
        run("ds create " + type + " " + name + " 3 10");
        player.getInventory().removeItem(new ItemStack(Material.DIAMOND, 1, (short) 2));
        return b;
    }
}
