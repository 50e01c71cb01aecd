/*
 * Holds 26 int values in public static, non-final fields of an abstract class, so they are not
 * compile-time constants and cannot be used as switch case labels.
 */
package app.resid;

public abstract class LayoutIds {
    /**
     * layout1 to layout6 hold six consecutive values, 2131558453 to 2131558458, and the values
     * keep rising strictly through layout26.
     */
    public static int layout1 = 2131558453;
    public static int layout2 = 2131558454;
    public static int layout3 = 2131558455;
    public static int layout4 = 2131558456;
    public static int layout5 = 2131558457;
    public static int layout6 = 2131558458;
    /**
     * layout7 to layout9 continue with a run of three, 2131558465 to 2131558467.
     */
    public static int layout7 = 2131558465;
    public static int layout8 = 2131558466;
    public static int layout9 = 2131558467;
    public static int layout10 = 2131558518;
    public static int layout11 = 2131558519;
    public static int layout12 = 2131558521;
    public static int layout13 = 2131558525;
    public static int layout14 = 2131558526;
    public static int layout15 = 2131558527;
    public static int layout16 = 2131558551;
    public static int layout17 = 2131558552;
    public static int layout18 = 2131558553;
    public static int layout19 = 2131558555;
    public static int layout20 = 2131558557;
    public static int layout21 = 2131558560;
    public static int layout22 = 2131558561;
    public static int layout23 = 2131558562;
    public static int layout24 = 2131558563;
    public static int layout25 = 2131558566;
    public static int layout26 = 2131558567;
}
