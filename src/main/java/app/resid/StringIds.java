/*
 * Holds 28 int values in public static fields that are not final. Callers therefore read the
 * current value, switch statements cannot use them as case labels, and any code may overwrite one
 * for all readers.
 */
package app.resid;

public abstract class StringIds {
    /**
     * The values rise strictly from string1 to string28, so each one is distinct.
     */
    public static int string1 = 2131951680;
    public static int string2 = 2131951697;
    public static int string3 = 2131951698;
    public static int string4 = 2131951699;
    public static int string5 = 2131951701;
    public static int string6 = 2131951774;
    public static int string7 = 2131951781;
    public static int string8 = 2131951821;
    public static int string9 = 2131951828;
    public static int string10 = 2131951939;
    /**
     * string11 to string16 form six consecutive values, 2131951948 to 2131951953.
     */
    public static int string11 = 2131951948;
    public static int string12 = 2131951949;
    public static int string13 = 2131951950;
    public static int string14 = 2131951951;
    public static int string15 = 2131951952;
    public static int string16 = 2131951953;
    public static int string17 = 2131951964;
    public static int string18 = 2131951965;
    public static int string19 = 2131951970;
    public static int string20 = 2131951971;
    public static int string21 = 2131951979;
    public static int string22 = 2131951986;
    /**
     * string22 to string26 form five consecutive values, 2131951986 to 2131951990.
     */
    public static int string23 = 2131951987;
    public static int string24 = 2131951988;
    public static int string25 = 2131951989;
    public static int string26 = 2131951990;
    public static int string27 = 2131952026;
    public static int string28 = 2131952095;
}
