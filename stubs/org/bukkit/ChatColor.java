// Stand-in for the Bukkit API (not the real one): only the colours DynShop uses.
package org.bukkit;

/**
 * Chat formatting codes; toString gives the code to put in a message.
 */
public enum ChatColor {

    DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GREEN('a'), RED('c'),
    LIGHT_PURPLE('d'), BOLD('l'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
