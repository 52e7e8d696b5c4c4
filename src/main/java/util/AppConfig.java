/*
 * Holds the app's built-in constants: the name that the effect calls carry, the style ids of the
 * effect tiles, and the decode entry point for service values.
 */
package util;

/**
 * Start-up values of the app: the name the effect calls carry and the effect styles of the tiles.
 */
public class AppConfig {

    /**
     * The name passed to the effect service's upload and query calls.
     */
    public static final String defaultName = "neon_photo_art";

    /**
     * Style ids of the effect tiles after slot 0; SS.tokens holds a lock for each tile.
     */
    public static final int[] defaultSelection = new int[] {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
            41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60 };

    /**
     * The service values stay hidden: nothing is decoded, and the callers answer "" on this
     * exception.
     */
    public static String decrypt(String key, String text) throws Exception {
        throw new UnsupportedOperationException("service values are not decoded");
    }
}
