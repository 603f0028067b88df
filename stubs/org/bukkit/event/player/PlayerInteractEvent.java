// Stand-in for the Bukkit API (not the real one).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

/**
 * A player clicks a block.
 */
public class PlayerInteractEvent extends Event {

    /**
     * Cannot be cancelled here, unlike Bukkit.
     */
    private final Player player;
    private final Action action;
    private final Block clicked;

    public PlayerInteractEvent(Player player, Action action, Block clicked) {
        this.player = player;
        this.action = action;
        this.clicked = clicked;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clicked;
    }
}
