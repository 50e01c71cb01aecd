/*
 * Holds 72 int values in public static fields of an abstract class with no instance members. None
 * of them is final, so none is a compile-time constant: they can't serve as switch case labels or
 * annotation arguments, readers fetch the current value each time, and reassigning one from any
 * code changes what every later reader gets.
 */
package app.resid;

public abstract class DimenIds {
    /**
     * The values increase strictly from dimen1 to dimen72, so each field holds a distinct number.
     */
    public static int dimen1 = 2131165293;
    /**
     * All of these values are assigned when the class is initialized, on the first access to any
     * of its static fields.
     */
    public static int dimen2 = 2131165294;
    public static int dimen3 = 2131165299;
    public static int dimen4 = 2131165300;
    public static int dimen5 = 2131165302;
    public static int dimen6 = 2131165303;
    public static int dimen7 = 2131165307;
    public static int dimen8 = 2131165317;
    public static int dimen9 = 2131165332;
    public static int dimen10 = 2131165333;
    public static int dimen11 = 2131165336;
    public static int dimen12 = 2131165338;
    public static int dimen13 = 2131165339;
    public static int dimen14 = 2131165394;
    public static int dimen15 = 2131165395;
    public static int dimen16 = 2131165398;
    public static int dimen17 = 2131165399;
    public static int dimen18 = 2131165400;
    public static int dimen19 = 2131165403;
    public static int dimen20 = 2131165407;
    public static int dimen21 = 2131165409;
    public static int dimen22 = 2131165459;
    public static int dimen23 = 2131165461;
    public static int dimen24 = 2131165463;
    public static int dimen25 = 2131165464;
    public static int dimen26 = 2131165555;
    public static int dimen27 = 2131165669;
    public static int dimen28 = 2131165773;
    public static int dimen29 = 2131165774;
    public static int dimen30 = 2131165775;
    public static int dimen31 = 2131165781;
    /**
     * dimen32 through dimen41 hold ten consecutive values, each one more than the last, from
     * 2131165789 up to 2131165798.
     */
    public static int dimen32 = 2131165789;
    public static int dimen33 = 2131165790;
    public static int dimen34 = 2131165791;
    public static int dimen35 = 2131165792;
    public static int dimen36 = 2131165793;
    public static int dimen37 = 2131165794;
    public static int dimen38 = 2131165795;
    public static int dimen39 = 2131165796;
    public static int dimen40 = 2131165797;
    public static int dimen41 = 2131165798;
    public static int dimen42 = 2131165802;
    public static int dimen43 = 2131165803;
    /**
     * dimen44 to dimen47 are likewise consecutive, running from 2131165838 to 2131165841.
     */
    public static int dimen44 = 2131165838;
    public static int dimen45 = 2131165839;
    public static int dimen46 = 2131165840;
    public static int dimen47 = 2131165841;
    public static int dimen48 = 2131165843;
    public static int dimen49 = 2131165844;
    public static int dimen50 = 2131165846;
    public static int dimen51 = 2131165884;
    public static int dimen52 = 2131165885;
    public static int dimen53 = 2131165887;
    public static int dimen54 = 2131165891;
    public static int dimen55 = 2131165892;
    public static int dimen56 = 2131165893;
    /**
     * dimen57 to dimen61 form another run of five consecutive values, 2131165905 to 2131165909.
     */
    public static int dimen57 = 2131165905;
    public static int dimen58 = 2131165906;
    public static int dimen59 = 2131165907;
    public static int dimen60 = 2131165908;
    public static int dimen61 = 2131165909;
    public static int dimen62 = 2131165931;
    public static int dimen63 = 2131165933;
    public static int dimen64 = 2131165962;
    public static int dimen65 = 2131165963;
    public static int dimen66 = 2131165964;
    public static int dimen67 = 2131165996;
    public static int dimen68 = 2131166009;
    /**
     * dimen69 to dimen72 close the list with four consecutive values, 2131166022 to 2131166025.
     */
    public static int dimen69 = 2131166022;
    public static int dimen70 = 2131166023;
    public static int dimen71 = 2131166024;
    public static int dimen72 = 2131166025;
}
