/*
 * Holds dimension ids as public static ints that the static block assigns when the class
 * initializes. The fields are not final, so they stay writable afterwards.
 */
package app.resources;

public abstract class DimenIds {
    public static int marginSmall;
    public static int marginMedium;
    public static int marginLarge;

    public static int paddingSmall;
    public static int paddingLarge;

    public static int iconSize;
    public static int iconSizeLarge;

    static {
        marginSmall = 2131165274;
        marginMedium = 2131165283;
        marginLarge = 2131165285;

        paddingSmall = 2131165288;
        paddingLarge = 2131165342;

        iconSize = 2131166083;
        iconSizeLarge = 2131166084;
    }
}
