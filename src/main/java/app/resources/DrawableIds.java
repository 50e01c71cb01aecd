/*
 * Holds three icon ids with consecutive values, all set in the static block when the class
 * initializes.
 */
package app.resources;

public abstract class DrawableIds {
    public static int iconFirst;
    public static int iconSecond;
    public static int iconThird;

    static {
        iconFirst = 2131231069;
        iconSecond = 2131231070;
        iconThird = 2131231071;
    }
}
