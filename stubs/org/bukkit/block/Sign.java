// Stand-in for the Bukkit API (not the real one): only the members DynShop and the server call.
package org.bukkit.block;

import org.bukkit.Location;

/**
 * The state of a sign: changed lines reach the block on update().
 */
public class Sign {

    private final Block block;
    private final String[] lines;

    Sign(Block block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update() {
        block.lines = lines.clone();
        return true;
    }
}
