/*
 * Immutable month, day and year value that orders dates by year, then month, then day. toCalendar
 * rebuilds a Calendar for the default locale from the three fields. compareTo and equals check the
 * same three fields, so two snapshots compare as 0 exactly when they are equal.
 */
package app.calendar;

import java.util.Calendar;
import java.util.Locale;

public final class DateSnapshot {
   private final int month;
   private final int day;
   private final int year;

   public DateSnapshot(int month, int day, int year) {
      this.month = month;
      this.day = day;
      this.year = year;
   }

   /**
    * Starts from Calendar.getInstance for the default locale, then hands year, month and day to
    * D0.a_2 in that order.
    */
   public final Calendar toCalendar() {
      int newMonth = this.month;
      int newDay = this.day;
      int newYear = this.year;
      Calendar calendar = Calendar.getInstance(Locale.getDefault());
      D0.a_2.j(calendar, newYear);
      D0.a_2.i(calendar, newMonth);
      D0.a_2.h(calendar, newDay);
      return calendar;
   }

   /**
    * Returns 0 only when all three fields match and -1 when this date is earlier; otherwise it
    * returns 1. For example, 3/5/2024 against 1/20/2025 gives -1 because the year decides first,
    * and 4/1/2024 against 3/31/2024 gives 1 because the later month wins.
    */
   public final int compareTo(DateSnapshot target) {
      return this.month == target.month && this.year == target.year && this.day == target.day
         ? 0
         : (
            this.year < target.year
               ? -1
               : (
                  this.year == target.year && this.month < target.month
                     ? -1
                     : (
                        this.year == target.year && this.month == target.month && this.day < target.day ? -1 : 1
                     )
               )
         );
   }

   public final int getDay() {
      return this.day;
   }

   public final int getMonth() {
      return this.month;
   }

   public final int getYear() {
      return this.year;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DateSnapshot) {
            DateSnapshot snapshot = (DateSnapshot)other;
            if (this.month == snapshot.month && this.day == snapshot.day && this.year == snapshot.year) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Combines the fields as (month*31 + day)*31 + year, which agrees with equals; for example,
      // month 2, day 3, year 2024 gives 65*31 + 2024 = 4039.
      return (this.month * 31 + this.day) * 31 + this.year;
   }

   @Override
   public String toString() {
      return "DateSnapshot(month=" + this.month + ", day=" + this.day + ", year=" + this.year + ")";
   }
}
