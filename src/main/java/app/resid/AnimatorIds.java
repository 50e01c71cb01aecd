/*
 * Keeps two int values in static, non-final fields of an abstract class.
 */
package app.resid;

public abstract class AnimatorIds {
    public static int animator1 = 2131427372;
    public static int animator2 = 2131427384;
}
