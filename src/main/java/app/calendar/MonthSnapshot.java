/*
 * Immutable month and year pair whose equality, hashing and string form all use both fields.
 */
package app.calendar;

public final class MonthSnapshot {
   private final int month;
   private final int year;

   public MonthSnapshot(int month, int year) {
      this.month = month;
      this.year = year;
   }

   public final int getMonth() {
      return this.month;
   }

   public final int getYear() {
      return this.year;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance returns true at once; any other object must be a MonthSnapshot with both
      // fields equal.
      if (this != other) {
         if (other instanceof MonthSnapshot) {
            MonthSnapshot snapshot = (MonthSnapshot)other;
            if (this.month == snapshot.month && this.year == snapshot.year) {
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
      // Computed as month*31 + year; for example, month 3 and year 2024 give 93 + 2024 = 2117.
      return this.month * 31 + this.year;
   }

   @Override
   public String toString() {
      return "MonthSnapshot(month=" + this.month + ", year=" + this.year + ")";
   }
}
