/*
 * Holds one int id, which the static block assigns when the class initializes.
 */
package app.resources;

public abstract class AttrIds {
    public static int themeAttr;

    static {
        themeAttr = 2130968835;
    }
}
