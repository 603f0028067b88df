// Stand-in for the Minecraft server's console (not the real one): starts the stand-in server in
// target/server and reads the actions of the README from standard input, a line an action.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * The console of the stand-in server.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        Plugin plugin = server.start();
        Player player = server.player;
        Economy economy = server.getServicesManager().load(Economy.class);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "sign":
                        block(server, w).setType(Material.SIGN_POST);
                        break;
                    case "look":
                        player.target = block(server, w);
                        break;
                    case "give":
                        player.getInventory().addItem(new ItemStack(Material.valueOf(w[1]), Integer.parseInt(w[2]),
                                w.length > 3 ? Short.parseShort(w[3]) : 0));
                        break;
                    case "perm":
                        player.addPermission(w[1]);
                        break;
                    case "pay":
                        economy.depositPlayer(player, Double.parseDouble(w[1]));
                        break;
                    case "click":
                        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(server, w)));
                        break;
                    case "break":
                        System.out.println(server.breakBlock(player, block(server, w)) ? "Broken." : "Not broken.");
                        break;
                    case "show":
                        Block b = block(server, w);
                        Sign s = b.getState();
                        System.out.println(b.getType() + (b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN
                                ? " " + String.join(" | ", s.getLine(0), s.getLine(1), s.getLine(2), s.getLine(3)) : ""));
                        break;
                    case "inv":
                        System.out.println(player.getInventory().getContents() + " $" + economy.getBalance(player));
                        break;
                    case "ds":
                        server.dispatchCommand(server.console, line);
                        break;
                    default:
                        // A line with a slash runs as the one player, which this stub adds: a real
                        // server console sends every command as the console, as the ds case above
                        // does.
                        if (line.startsWith("/")) {
                            server.dispatchCommand(player, line.substring(1));
                        } else if (!line.trim().isEmpty()) {
                            System.out.println("Unknown action: " + line);
                        }
                }
            } catch (RuntimeException e) {
                System.out.println("Bad action: " + line + " (" + e + ")");
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private static Block block(Server server, String[] w) {
        return server.world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }
}
