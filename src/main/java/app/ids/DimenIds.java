/*
 * Groups six public, non-final static int identifiers in an abstract holder class: three margin
 * sizes and three padding sizes, each small, medium and large.
 */
package app.ids;

public abstract class DimenIds {
    public static int marginSmall = 2131165356;
    public static int marginMedium = 2131165357;
    public static int marginLarge = 2131165358;
    public static int paddingSmall = 2131165375;
    public static int paddingMedium = 2131165376;
    public static int paddingLarge = 2131165377;
}
