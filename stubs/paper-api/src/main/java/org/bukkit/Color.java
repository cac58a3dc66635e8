// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit;

public final class Color {
    public static final Color YELLOW = fromRGB(0xFF, 0xFF, 0x00);
    public static final Color ORANGE = fromRGB(0xFF, 0xA5, 0x00);

    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * No 0–255 range check, unlike Bukkit, which throws.
     */
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }

    public int getRed() { return red; }

    public int getGreen() { return green; }

    public int getBlue() { return blue; }
}
