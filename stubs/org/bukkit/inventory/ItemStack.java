// Stand-in for the Bukkit API (not the real one): only the members DynShop calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * An amount of one item type with one durability.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private final short durability;

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * @return True if the stack has the same type and durability
     */
    public boolean isSimilar(ItemStack other) {
        // A null stack throws here, where Bukkit returns false.
        return type == other.type && durability == other.durability;
    }

    @Override
    public String toString() {
        return amount + " " + type + ":" + durability;
    }
}
