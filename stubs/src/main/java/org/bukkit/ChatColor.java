// Stand-in for the Bukkit server API: only the members that ChatCalculator calls.
package org.bukkit;

/** Chat colours; each one's text is the section sign followed by its code. */
public enum ChatColor {
    AQUA('b'), DARK_AQUA('3'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
