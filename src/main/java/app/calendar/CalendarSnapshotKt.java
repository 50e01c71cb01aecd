/*
 * Captures a Calendar as a DateSnapshot, passing three values it reads as month, day and year.
 */
package app.calendar;

import java.util.Calendar;

public abstract class CalendarSnapshotKt {
   public static final DateSnapshot snapshot(Calendar calendar) {
      return new DateSnapshot(D0.a_2.d(calendar), D0.a_2.b(calendar), D0.a_2.f(calendar));
   }
}
