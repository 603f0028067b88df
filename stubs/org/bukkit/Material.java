// Stand-in for the Bukkit API (not the real one): the signs, air and a few items.
package org.bukkit;

/**
 * Block and item types.
 */
public enum Material {

    AIR, SIGN_POST, WALL_SIGN, STONE, DIRT, WOOL, COAL, DIAMOND, IRON_INGOT, GOLD_INGOT, APPLE;

    /**
     * @return The material of that name, or null
     */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
