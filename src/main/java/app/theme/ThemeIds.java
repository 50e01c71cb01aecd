/*
 * Holds one theme resource id in a mutable public static field.
 */
package app.theme;

public abstract class ThemeIds {
    public static int themeId = 2131951667;

}
