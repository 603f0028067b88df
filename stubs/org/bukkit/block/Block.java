// Stand-in for the Bukkit API (not the real one): only the members DynShop and the server call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * A block; a sign's lines are kept here and changed through its state.
 */
public class Block {

    private final Location location;
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.location = new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    /**
     * Sets the type; the block's lines are cleared
     */
    public void setType(Material type) {
        this.type = type;
        lines = new String[] {"", "", "", ""};
    }

    public Location getLocation() {
        return location;
    }

    /**
     * @return A copy of the block's sign lines, written back by Sign.update()
     */
    public Sign getState() {
        return new Sign(this);
    }
}
