/*
 * Static helpers that turn dates, durations, weights, amounts and balances into display strings,
 * parse numbers and status names, and wrap Gson for JSON. Each call creates its own
 * SimpleDateFormat or Gson, so no formatter state is shared between calls or threads.
 */
package app.util2;

import android.content.Context;

import com.google.gson.Gson;

import res.ColorIds;
import res.StringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Formatters {
   /**
    * The aa marker gives AM or PM, which is then lowercased; for example, 5 March 2024 at 14:07
    * gives 05-03-2024 2:07 pm.
    */
   public static String formatDateTime(Date date) {
      return new SimpleDateFormat("dd-MM-yyyy h:mm aa")
         .format(date)
         .replaceAll("AM", "am")
         .replaceAll("PM", "pm");
   }

   /**
    * Converts dd-MM-yyyy to yyyy-MM-dd, so 05-03-2024 becomes 2024-03-05. Text that cannot be
    * parsed gives null.
    */
   public static String reformatDate(String strDate) {
      SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");

      String formattedDate;
      try {
         Date date = inputFormat.parse(strDate);
         SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
         formattedDate = outputFormat.format(date);
      } catch (ParseException e) {
         e.printStackTrace();
         formattedDate = null;
      }

      return formattedDate;
   }

   public static String formatDate(Date date) {
      return new SimpleDateFormat("dd-MM-yyyy").format(date);
   }

   /**
    * longValue drops any fraction of a second, so 3725.9 gives 01 hr 02 min 05 sec; null gives an
    * empty string.
    */
   public static String formatDuration(Double duration) {
      return duration != null ? formatHms(duration.longValue()) : "";
   }

   /**
    * Splits seconds into hours, minutes and seconds and pads each value below 10 with a zero. For
    * example, 3725 leaves 125 after the hours, so it gives 01 hr 02 min 05 sec. Hours have no cap,
    * so 90000 gives 25 hr 00 min 00 sec.
    */
   public static String formatHms(Long l) {
      String time2;
      if (l != null) {
         long secs = l % (long)3600 % (long)60;
         long min = l % (long)3600 / (long)60;
         long hrs = (long)((int)Math.floor(l / (long)3600));
         time2 = ((hrs < 10L) ? "0" : "") + hrs + " hr " + ((min < 10L) ? "0" : "") + min + " min " + ((secs < 10L) ? "0" : "") + secs + " sec";
      } else {
         time2 = "";
      }

      return time2;
   }

   /**
    * grams must be non-null. The value splits into whole kilograms and the whole-gram remainder:
    * 2500.7 gives 2 kg 500 gm, while 3000 gives just 3 kg because a zero remainder drops the gm
    * part.
    */
   public static String formatWeight(Double grams) {
      StringBuilder str = new StringBuilder();
      int kg = (new Double(grams / (double)1000)).intValue();
      int gm = (new Double(grams % (double)1000)).intValue();
      if (gm > 0) {
         str.append(kg + " kg " + gm + " gm");
      } else {
         str.append(kg + " kg");
      }

      return str.toString();
   }

   public static boolean isPositive(Double d) {
      return d != null && d > 0;
   }

   /**
    * getCurrencyPrefix already ends in a space, so two spaces separate the symbol from the amount.
    * String.format uses the default locale, so the decimal separator may be a comma.
    */
   public static String formatPriceWithCurrency(Context context, Double amount) {
      String price = String.format("%.2f", amount);
      return getCurrencyPrefix(context) + " " + price;
   }

   public static String formatAmount(Double amount) {
      return String.format("%.2f", amount);
   }

   public static String formatAmountOrBlank(Double amount) {
      // Null and zero both give an empty string; any other value gets two decimals, so 12.5 gives
      // 12.50.
      return amount == null ? "" : (amount == 0 ? "" : String.format("%.2f", amount));
   }

   /**
    * A non-zero credit is shown with Cr; otherwise the debit is shown with Dr in Double's default
    * text, so (0.0, 40.0) gives 40.0 Dr.
    */
   public static String formatCreditOrDebit(Double c, Double d) {
      return c != null && c.doubleValue() != 0.0 ? c + " Cr" : d + " Dr";
   }

   /**
    * Both arguments must be non-null. Credit minus debit at zero or above shows as Cr, and a
    * deficit is negated and shows as Dr, so 100.0 and 150.0 give 50.0 Dr.
    */
   public static String formatBalanceDifference(Double totalCreditBalance, Double totalDebitBalance) {
      double total = totalCreditBalance - totalDebitBalance;
      return total >= 0 ? total + " Cr" : -total + " Dr";
   }

   // Maps a production status to its color resource.
   public static int parseStatus(String booking) {
      // Matching ignores case. Null or any unlisted status keeps statusDefault, and STOPPED maps
      // to statusCompletedAlternate.
      int color = ColorIds.statusDefault;
      if (booking != null) {
         if ("COMPLETED".equalsIgnoreCase(booking)) {
            color = ColorIds.statusCompleted;
         } else if ("READY_FOR_PRODUCTION".equalsIgnoreCase(booking)) {
            color = ColorIds.statusReadyForProduction;
         } else if ("STARTED".equalsIgnoreCase(booking)) {
            color = ColorIds.statusStarted;
         } else if ("STOPPED".equalsIgnoreCase(booking)) {
            color = ColorIds.statusCompletedAlternate;
         }
      }

      return color;
   }

   /**
    * Unparseable text gives 0.0. A null value makes parseDouble throw NullPointerException, which
    * this catch does not handle.
    */
   public static Double parseDoubleOrZero(String value) {
      Double result;
      try {
         result = Double.parseDouble(value);
      } catch (NumberFormatException e) {
         result = 0.0;
      }

      return result;
   }

   /**
    * Parses the same way, but unparseable text gives null, so callers can tell it apart from a
    * real zero.
    */
   public static Double parseDoubleOrNull(String value) {
      Double result;
      try {
         result = Double.parseDouble(value);
      } catch (NumberFormatException e) {
         result = null;
      }

      return result;
   }

   public static String getCurrencyPrefix(Context context) {
      return context.getResources().getString(StringRes.currencySymbol) + " ";
   }

   public static String toJson(Object object) {
      return new Gson().toJson(object);
   }

   /**
    * Returns Object, so callers must cast the result to className themselves.
    */
   public static Object fromJson(String str, Class className) {
      return new Gson().fromJson(str, className);
   }

   public static String doubleToString(Double input) {
      return input == null ? "" : String.valueOf(input);
   }
}
