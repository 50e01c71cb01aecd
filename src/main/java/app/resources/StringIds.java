/*
 * Holds four string ids as static ints, each assigned once in the static block when the class
 * first initializes.
 */
package app.resources;

public abstract class StringIds {
    public static int titleString;
    public static int labelString;
    public static int hintString;
    public static int messageString;

    static {
        titleString = 2131558452;
        labelString = 2131558543;
        hintString = 2131558544;
        messageString = 2131558631;
    }
}
