/*
 * Holds 25 int values in public static, non-final fields of an abstract class; because they are
 * not final, they are not compile-time constants and any code can reassign them.
 */
package app.resid;

public abstract class StyleIds {
    /**
     * The values rise strictly from style1 to style25.
     */
    public static int style1 = 2132017448;
    public static int style2 = 2132017502;
    public static int style3 = 2132017570;
    public static int style4 = 2132017624;
    public static int style5 = 2132017688;
    public static int style6 = 2132017725;
    public static int style7 = 2132017774;
    public static int style8 = 2132017985;
    /**
     * style9 and style10 are consecutive, as are style11 through style13, and style15 with
     * style16.
     */
    public static int style9 = 2132018051;
    public static int style10 = 2132018052;
    public static int style11 = 2132018058;
    public static int style12 = 2132018059;
    public static int style13 = 2132018060;
    public static int style14 = 2132018202;
    public static int style15 = 2132018244;
    public static int style16 = 2132018245;
    public static int style17 = 2132018253;
    public static int style18 = 2132018265;
    public static int style19 = 2132018267;
    public static int style20 = 2132018277;
    public static int style21 = 2132018278;
    public static int style22 = 2132018285;
    public static int style23 = 2132018286;
    public static int style24 = 2132018345;
    public static int style25 = 2132018353;
}
