/*
 * Pairs each permission constant with its node string; Listeners passes ADMIN.toString() to
 * hasPermission, so only a player holding dynshop.admin may break shop signs.
 */
package ca.melralia.ultimategamer84.perms;

/**
 * The permission nodes of DynShop; toString gives the node.
 */
public enum Permission {

    CREATE("dynshop.create"),
    CREATE_BUY("dynshop.create.buy"),
    CREATE_SELL("dynshop.create.sell"),
    UPDATE("dynshop.update"),
    GET_NAME("dynshop.getname"),
    ADMIN("dynshop.admin");

    private final String node;

    Permission(String node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return node;
    }
}
