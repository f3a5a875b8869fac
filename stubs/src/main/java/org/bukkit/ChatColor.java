// Sustituto del API de Bukkit: los codigos de color que usa el plugin.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), DARK_PURPLE('5'), DARK_RED('4'), RED('c'), BOLD('l'), UNDERLINE('n'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00a7$1");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
