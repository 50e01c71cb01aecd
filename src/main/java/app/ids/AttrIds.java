/*
 * Holds one public, non-final static int identifier in an abstract holder class.
 */
package app.ids;

public abstract class AttrIds {
    public static int themeAttr = 2130969649;
}
