/*
 * Null-safe equality: the same reference, including two nulls, is true; otherwise a non-null
 * first's equals decides.
 */
package app.belnevik;

public abstract class ObjectEquality extends ObjectMethodsBase {
  public static boolean objectsEqual(Object first, Object second) {
    if (first != second) {
      return first != null && first.equals(second);
    }
    return true;
  }
}
