// Stand-in for the server API, not the real one: the colours and formats the plugin uses.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'),
    RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), BOLD('l'), STRIKETHROUGH('m');

    private static final String CODES = "[0-9a-fk-orA-FK-OR]";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00A7" + CODES, "");
    }

    /**
     * Keeps the code letter's case, unlike Bukkit, which lowercases it.
     */
    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alternate)) + "(?=" + CODES + ")", "\u00A7");
    }
}
