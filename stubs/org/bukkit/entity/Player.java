// Stand-in for the Bukkit API (not the real one): the one player of the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player; every message it gets is printed and kept.
 */
public class Player implements CommandSender {

    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    public final List<String> messages = new ArrayList<>();
    // The block the player looks at
    public Block target;

    public Player(String name, Block target) {
        this.name = name;
        this.target = target;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * @return The first stack of the inventory, or AIR
     */
    public ItemStack getItemInHand() {
        return inventory.getContents().isEmpty() ? new ItemStack(Material.AIR, 0) : inventory.getContents().get(0);
    }

    /**
     * @return The block the player looks at
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        // Ignores both arguments and gives the set block, unlike Bukkit, which traces the player's
        // line of sight.
        return target;
    }
}
