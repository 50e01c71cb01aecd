/*
 * Null-tolerant emptiness check and case-insensitive substring test.
 */
package app.util2;

public abstract class StringUtils {
   /**
    * Both arguments must be non-null, and lowercasing uses the default locale.
    */
   public static boolean containsIgnoreCase(String src, String what) {
      boolean result;
      if (src.toLowerCase().contains(what.toLowerCase())) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Null or zero length gives true, while text made only of whitespace counts as non-empty.
    */
   public static boolean isNullOrEmpty(String src) {
      boolean result;
      if (src != null) {
         if (!src.isEmpty()) {
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }
}
