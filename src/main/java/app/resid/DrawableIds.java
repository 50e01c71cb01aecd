/*
 * Holds 11 int values in public static, non-final fields, so they aren't compile-time constants
 * and any code may reassign them.
 */
package app.resid;

public abstract class DrawableIds {
    /**
     * The values rise strictly from drawable1 to drawable11.
     */
    public static int drawable1 = 2131230993;
    public static int drawable2 = 2131231087;
    public static int drawable3 = 2131231089;
    public static int drawable4 = 2131231119;
    public static int drawable5 = 2131231120;
    public static int drawable6 = 2131231121;
    public static int drawable7 = 2131231130;
    public static int drawable8 = 2131231131;
    public static int drawable9 = 2131231133;
    public static int drawable10 = 2131231139;
    public static int drawable11 = 2131231155;
}
