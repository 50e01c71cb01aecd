/*
 * Holds 53 int values in public static fields of an abstract class with no instance members. They
 * are not final, so they are not compile-time constants: switch cases cannot use them, readers get
 * the current value rather than an inlined copy, and a reassignment anywhere is seen by later
 * readers of the same field.
 */
package app.resid;

public abstract class ViewIds {
    /**
     * The values rise strictly from view1 to view53, so no two fields share a number.
     */
    public static int view1 = 2131361934;
    public static int view2 = 2131361953;
    public static int view3 = 2131361956;
    public static int view4 = 2131361973;
    public static int view5 = 2131361985;
    public static int view6 = 2131362023;
    public static int view7 = 2131362025;
    public static int view8 = 2131362026;
    public static int view9 = 2131362131;
    public static int view10 = 2131362171;
    /**
     * view11 to view13 are consecutive, 2131362224 to 2131362226.
     */
    public static int view11 = 2131362224;
    public static int view12 = 2131362225;
    public static int view13 = 2131362226;
    public static int view14 = 2131362229;
    public static int view15 = 2131362231;
    public static int view16 = 2131362233;
    public static int view17 = 2131362235;
    public static int view18 = 2131362242;
    public static int view19 = 2131362268;
    public static int view20 = 2131362271;
    /**
     * view20 to view23 run consecutively, 2131362271 to 2131362274.
     */
    public static int view21 = 2131362272;
    public static int view22 = 2131362273;
    public static int view23 = 2131362274;
    /**
     * view24 to view29 form six consecutive values, 2131362279 to 2131362284.
     */
    public static int view24 = 2131362279;
    public static int view25 = 2131362280;
    public static int view26 = 2131362281;
    public static int view27 = 2131362282;
    public static int view28 = 2131362283;
    public static int view29 = 2131362284;
    public static int view30 = 2131362287;
    public static int view31 = 2131362288;
    public static int view32 = 2131362294;
    public static int view33 = 2131362296;
    public static int view34 = 2131362300;
    /**
     * view35 to view40 form six consecutive values, 2131362312 to 2131362317.
     */
    public static int view35 = 2131362312;
    public static int view36 = 2131362313;
    public static int view37 = 2131362314;
    public static int view38 = 2131362315;
    public static int view39 = 2131362316;
    public static int view40 = 2131362317;
    public static int view41 = 2131362485;
    public static int view42 = 2131362503;
    public static int view43 = 2131362504;
    public static int view44 = 2131362578;
    public static int view45 = 2131362579;
    /**
     * view46 to view51 form six consecutive values, 2131362583 to 2131362588.
     */
    public static int view46 = 2131362583;
    public static int view47 = 2131362584;
    public static int view48 = 2131362585;
    public static int view49 = 2131362586;
    public static int view50 = 2131362587;
    public static int view51 = 2131362588;
    public static int view52 = 2131362669;
    public static int view53 = 2131362698;
}
