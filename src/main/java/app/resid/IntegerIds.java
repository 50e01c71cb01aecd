/*
 * Holds seven int values in public static, non-final fields of an abstract class; the values rise
 * strictly from integer1 to integer7.
 */
package app.resid;

public abstract class IntegerIds {
    public static int integer1 = 2131099726;
    public static int integer2 = 2131099754;
    public static int integer3 = 2131100391;
    public static int integer4 = 2131100424;
    public static int integer5 = 2131100451;
    public static int integer6 = 2131100452;
    public static int integer7 = 2131100455;
}
