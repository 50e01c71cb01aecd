/*
 * Holds a single int value in a static, non-final field of an abstract class.
 */
package app.resid;

public abstract class ThemeIds {
    public static int theme1 = 2131886080;
}
