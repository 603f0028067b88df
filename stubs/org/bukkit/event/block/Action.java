// Stand-in for the Bukkit API (not the real one).
package org.bukkit.event.block;

/**
 * The kind of click.
 */
public enum Action {

    /**
     * Bukkit also has air clicks and PHYSICAL.
     */
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
