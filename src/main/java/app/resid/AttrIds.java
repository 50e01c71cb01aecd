/*
 * Holds 57 int values as public static fields of an abstract class with no instance members, which
 * cannot be instantiated directly. None of the fields is final, so none is a compile-time
 * constant: a switch cannot use them as case labels, callers read the live value rather than an
 * inlined copy, and a write from any code changes the value for every reader.
 */
package app.resid;

public abstract class AttrIds {
    /**
     * The values rise strictly from attr1 to attr57, so no two fields hold the same number.
     */
    public static int attr1 = 2130968624;
    /**
     * The fields get these values when the class is first initialized, which happens on the first
     * read or write of any of them.
     */
    public static int attr2 = 2130968648;
    public static int attr3 = 2130968674;
    public static int attr4 = 2130968711;
    public static int attr5 = 2130968712;
    public static int attr6 = 2130968714;
    public static int attr7 = 2130968768;
    public static int attr8 = 2130968798;
    public static int attr9 = 2130968839;
    public static int attr10 = 2130968840;
    public static int attr11 = 2130968842;
    public static int attr12 = 2130968858;
    public static int attr13 = 2130968867;
    public static int attr14 = 2130968874;
    public static int attr15 = 2130968881;
    /**
     * Writes to these fields carry no synchronization, so a value reassigned on one thread is only
     * sure to be seen by another after a happens-before edge such as a shared lock.
     */
    public static int attr16 = 2130969029;
    public static int attr17 = 2130969031;
    public static int attr18 = 2130969032;
    public static int attr19 = 2130969033;
    public static int attr20 = 2130969035;
    public static int attr21 = 2130969220;
    public static int attr22 = 2130969221;
    public static int attr23 = 2130969387;
    public static int attr24 = 2130969392;
    public static int attr25 = 2130969393;
    public static int attr26 = 2130969406;
    public static int attr27 = 2130969412;
    public static int attr28 = 2130969414;
    public static int attr29 = 2130969428;
    public static int attr30 = 2130969487;
    public static int attr31 = 2130969490;
    public static int attr32 = 2130969491;
    public static int attr33 = 2130969493;
    public static int attr34 = 2130969494;
    public static int attr35 = 2130969495;
    public static int attr36 = 2130969496;
    public static int attr37 = 2130969497;
    public static int attr38 = 2130969502;
    public static int attr39 = 2130969503;
    public static int attr40 = 2130969505;
    public static int attr41 = 2130969506;
    public static int attr42 = 2130969508;
    public static int attr43 = 2130969537;
    public static int attr44 = 2130969640;
    public static int attr45 = 2130969736;
    public static int attr46 = 2130969737;
    public static int attr47 = 2130969738;
    public static int attr48 = 2130969764;
    public static int attr49 = 2130969765;
    public static int attr50 = 2130969766;
    public static int attr51 = 2130969831;
    public static int attr52 = 2130969845;
    public static int attr53 = 2130969863;
    public static int attr54 = 2130969876;
    public static int attr55 = 2130969893;
    public static int attr56 = 2130969904;
    public static int attr57 = 2130969956;
}
