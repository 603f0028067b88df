// Stand-in for the Bukkit API (not the real one): stacks without a size limit.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A player's stacks; the first one is the item in hand.
 */
public class PlayerInventory {

    private final List<ItemStack> contents = new ArrayList<>();

    public List<ItemStack> getContents() {
        return contents;
    }

    /**
     * Adds the items to a similar stack, or as a new stack
     */
    public void addItem(ItemStack item) {
        for (ItemStack stack : contents) {
            if (stack.isSimilar(item)) {
                stack.setAmount(stack.getAmount() + item.getAmount());
                return;
            }
        }
        // No stack limit here, unlike Bukkit, which splits at the maximum stack size and returns
        // leftovers.
        contents.add(new ItemStack(item.getType(), item.getAmount(), item.getDurability()));
    }

    /**
     * Takes up to the item's amount out of the similar stacks
     */
    public void removeItem(ItemStack item) {
        int left = item.getAmount();
        for (Iterator<ItemStack> it = contents.iterator(); it.hasNext() && left > 0;) {
            ItemStack stack = it.next();
            if (stack.isSimilar(item)) {
                int taken = Math.min(left, stack.getAmount());
                stack.setAmount(stack.getAmount() - taken);
                left -= taken;
                if (stack.getAmount() == 0) {
                    it.remove();
                }
            }
        }
    }

    /**
     * @return True if the similar stacks hold at least that amount
     */
    public boolean containsAtLeast(ItemStack item, int amount) {
        int held = 0;
        for (ItemStack stack : contents) {
            if (stack.isSimilar(item)) {
                held += stack.getAmount();
            }
        }
        return held >= amount;
    }
}
