/*
 * Holds int arrays named as styleables, plus a set of int constants, all assigned during class
 * initialization. The static block runs first, then the array field initializers below it run top
 * to bottom, so every field is set before outside code can read the class. Each array is public
 * and mutable, and each lists its values in ascending order with no repeats. The seven mode ints
 * are separate from the arrays and take the values 0 through 6.
 */
package app.resources;

public abstract class StyleableIds {
    /**
     * Twenty-nine values. Several of them also appear in cardStyleables and drawerStyleables.
     */
    public static int[] themeStyleables;

    /**
     * Consecutive values 0 to 6, set in the static block. Nothing in this class links them to a
     * particular array.
     */
    public static int defaultMode;
    public static int modeOne;
    public static int modeTwo;
    public static int modeThree;
    public static int modeFour;
    public static int modeFixed;
    public static int modeFlexible;

    public static int[] fillStyleables;
    public static int[] strokeStyleables;
    public static int[] emptyStyleables;

    static {
        themeStyleables = new int[]{2130968658, 2130968665, 2130968666, 2130968908, 2130968909, 2130968910,
                2130968911, 2130968912, 2130968913, 2130968955, 2130968985, 2130968986, 2130969030, 2130969169,
                2130969177, 2130969183, 2130969184, 2130969188, 2130969208, 2130969232, 2130969359, 2130969532,
                2130969616, 2130969623, 2130969624, 2130969781, 2130969785, 2130969934, 2130969948};

        defaultMode = 0;
        modeOne = 1;
        modeTwo = 2;
        modeThree = 3;
        modeFour = 4;
        modeFixed = 5;
        modeFlexible = 6;

        // fillStyleables and strokeStyleables each hold a single value. The value in
        // fillStyleables is also the first element of progressStyleables and of scrollStyleables.
        fillStyleables = new int[]{16842931};
        strokeStyleables = new int[]{16843071};
        // A zero-length array: loops over it do nothing, and reading index 0 throws
        // ArrayIndexOutOfBoundsException.
        emptyStyleables = new int[0];
    }

    /**
     * Six values, all shared with themeStyleables except 2130968822.
     */
    public static int[] cardStyleables = {2130968658, 2130968665, 2130968822, 2130969169, 2130969785, 2130969948};

    public static int[] chipStyleables = {2130969061, 2130969215};

    public static int[] tabStyleables = {16842994, 2130968735, 2130968738, 2130969348, 2130969349, 2130969527,
            2130969720, 2130969731};

    /**
     * sliderStyleables and ratingStyleables have identical contents but are separate arrays, so
     * writing an element of one leaves the other unchanged.
     */
    public static int[] sliderStyleables = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] switchStyleables = {16842960, 16843161};

    /**
     * Its first value equals the second value of switchStyleables and the only value of
     * barStyleables.
     */
    public static int[] buttonStyleables = {16843161, 16843849, 16843850, 16843851};

    public static int[] dialogStyleables = {16843033, 2130969749, 2130969931, 2130969932};

    public static int[] menuStyleables = {16843074, 2130969924, 2130969925, 2130969926};

    /**
     * Its first value, 16842804, also begins inputStyleables and tooltipStyleables.
     */
    public static int[] textStyleables = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static int[] inputStyleables = {16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654,
            2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017,
            2130969034, 2130969097, 2130969135, 2130969144, 2130969260, 2130969341, 2130969839, 2130969894};

    /**
     * The longest array here. It includes 2130968835, the same value that AttrIds.themeAttr holds.
     */
    public static int[] appearanceStyleables = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
            2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968622, 2130968623, 2130968624,
            2130968625, 2130968648, 2130968707, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
            2130968740, 2130968741, 2130968768, 2130968779, 2130968835, 2130968836, 2130968837, 2130968839,
            2130968840, 2130968841, 2130968842, 2130968867, 2130968869, 2130968891, 2130968923, 2130968982,
            2130968983, 2130968984, 2130968988, 2130968993, 2130969022, 2130969023, 2130969027, 2130969028,
            2130969029, 2130969183, 2130969201, 2130969344, 2130969345, 2130969346, 2130969347, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969561, 2130969562, 2130969563, 2130969615, 2130969617, 2130969640, 2130969642, 2130969643,
            2130969644, 2130969688, 2130969689, 2130969690, 2130969691, 2130969741, 2130969742, 2130969804,
            2130969862, 2130969864, 2130969865, 2130969866, 2130969868, 2130969869, 2130969870, 2130969871,
            2130969882, 2130969883, 2130969955, 2130969956, 2130969958, 2130969959, 2130970005, 2130970019,
            2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027,
            2130970028};

    public static int[] badgeStyleables = {2130968626};

    public static int[] toolbarStyleables = {16843173, 16843551, 16844359, 2130968630, 2130969255};

    public static int[] navigationStyleables = {16843015, 2130968732, 2130968742, 2130968743};

    public static int[] spinnerStyleables = {2130969254, 2130969770};

    public static int[] progressStyleables = {16842931, 2130969267, 2130969268, 2130969269, 2130969318, 2130969328,
            2130969329};

    public static int[] shapeStyleables = {2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
            2130968967};

    public static int[] gridStyleables = {2130968643, 2130968644, 2130968686, 2130968834, 2130969013, 2130969150,
            2130969740, 2130969905};

    public static int[] listStyleables = {2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142};

    public static int[] imageStyleables = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969134, 2130969143,
            2130969144, 2130969145, 2130969990};

    public static int[] frameStyleables = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Its first value matches the first value of toolbarStyleables.
     */
    public static int[] fontStyleables = {16843173, 16844052};

    public static int[] recyclerStyleables = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968986,
            2130968991, 2130969465, 2130969715};

    public static int[] scrollStyleables = {16842931, 16842996, 16842997, 16843137};

    public static int[] insetStyleables = {16843436, 16843437};

    /**
     * All but the last value here also occur in constraintStyleables.
     */
    public static int[] linearStyleables = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static int[] constraintStyleables = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612,
            2130968614, 2130968631, 2130968907, 2130969194, 2130969195, 2130969540, 2130969713, 2130969961};

    public static int[] pagerStyleables = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969621, 2130969775};

    public static int[] tableStyleables = {16843126, 16843465, 2130969550};

    public static int[] rowStyleables = {2130969761};

    public static int[] columnStyleables = {2130969552, 2130969559};

    public static int[] chainStyleables = {16842948, 16842987, 16842993, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969266, 2130969670, 2130969739, 2130969750};

    public static int[] tooltipStyleables = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968635, 2130968636, 2130968649, 2130968657, 2130968667, 2130968815, 2130968897, 2130968975,
            2130969152, 2130969168, 2130969176, 2130969196, 2130969263, 2130969637, 2130969638, 2130969685,
            2130969686, 2130969687, 2130969780, 2130969789, 2130970000, 2130970011};

    public static int[] swipeStyleables = {16842930, 16843126, 16843131, 16843362, 2130969616};

    public static int[] ratingStyleables = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] barStyleables = {16843161};

    public static int[] tabBarStyleables = {16843044, 16843045, 16843074, 2130969719, 2130969743, 2130969802,
            2130969803, 2130969805, 2130969916, 2130969917, 2130969918, 2130969967, 2130969979, 2130969980};

    /**
     * Its last four values all also occur in inputStyleables.
     */
    public static int[] sheetStyleables = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969135, 2130969144, 2130969839, 2130969894};

    /**
     * Shares many values with themeStyleables, including the run 2130968908 through 2130968913.
     */
    public static int[] drawerStyleables = {16842927, 16843072, 2130968733, 2130968823, 2130968824, 2130968908,
            2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969359, 2130969361, 2130969440,
            2130969466, 2130969529, 2130969530, 2130969616, 2130969781, 2130969783, 2130969784, 2130969934,
            2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969945, 2130969946};

    public static int[] snackStyleables = {16842752, 16842970, 2130969554, 2130969557, 2130969904};

    public static int[] pickerStyleables = {16842964, 2130968667, 2130968668};

    public static int[] splitStyleables = {16842960, 16842994, 16842995};
}
