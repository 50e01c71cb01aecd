/*
 * Reports en for an English default locale and hi for every other language, so callers only ever
 * receive these two codes.
 */
package app.util2;

import java.util.Locale;

public abstract class LanguageUtils {
   public static final String getLanguageCode() {
      String lang = Locale.getDefault().getLanguage();
      return lang.toLowerCase().equalsIgnoreCase("en") ? "en" : "hi";
   }
}
