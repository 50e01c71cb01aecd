/*
 * Holds two layout ids, set when the class initializes.
 */
package app.resources;

public abstract class LayoutIds {
    public static int screenLayout;
    public static int itemLayout;

    static {
        screenLayout = 2131427334;
        itemLayout = 2131427340;
    }
}
