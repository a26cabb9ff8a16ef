/*
 * Converts between DateTime and a table-driven Hijri calendar covering years 1318 to 1450 in a
 * single era. A date query checks the DateTime against minDate and maxDate and locates the table
 * row whose Gregorian start is the latest on or before it. It then walks that row's month-length
 * bits to get the month and day. The reverse path adds month lengths to a row's start date. Year
 * length, leap status and month length all come from the same bit mask.
 */
package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.globalization2.CalendarTables;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class UmAlQuraCalendar extends Calendar2 {
   // One row per year from 1318: month-length bit mask (bit set = 30 days), then Gregorian year, month, day of the year's start
   private static final int[][] monthLengthTable = CalendarTables.getUmAlQuraData();
   /**
    * Earliest supported date; static initialization runs in textual order, so the table and this
    * field are ready before the static block sets maxDate.
    */
   static DateTime minDate = new DateTime(1900, 4, 30);
   static DateTime maxDate;

   public UmAlQuraCalendar() {
      super();
   }

   @Override
   public int[] getEras() {
      return new int[]{1};
   }

   @Override
   public DateTime getMaxSupportedDateTime() {
      return maxDate;
   }

   @Override
   public DateTime getMinSupportedDateTime() {
      return minDate;
   }

   @Override
   public int getTwoDigitYearMax() {
      if (this.twoDigitYearMax == -1) {
         this.twoDigitYearMax = 1451;
      }

      return this.twoDigitYearMax;
   }

   @Override
   public void setTwoDigitYearMax(int value) {
      // Accepts 99 or a year in 1318..1450; the range is tested before verifyWritable runs.
      if (value == 99 || value >= 1318 && value <= 1450) {
         super.verifyWritable();
         this.twoDigitYearMax = value;
      } else {
         throw new ArgumentOutOfRangeException("value");
      }
   }

   @Override
   public int getDayOfMonth(DateTime time) {
      return this.getDatePart(time, 3);
   }

   @Override
   public int getDayOfWeek(DateTime time) {
      // Converts ticks to whole days at 864000000000 ticks per day, adds one and takes the
      // remainder mod 7, giving 0..6 for non-negative ticks; e.g. ticks 0 gives (0 + 1) % 7 = 1.
      // No range check is made here.
      int ret = (int)((time.getTicks() / 864000000000L + 1L) % 7L);
      return ret;
   }

   @Override
   public int getDayOfYear(DateTime time) {
      return this.getDatePart(time, 1);
   }

   @Override
   public int getDaysInMonth(int year, int month, int era) {
      checkDate(year, month, era);
      // Month m has 30 days when bit m-1 of the row's mask is set, else 29; with mask 5 (binary
      // 101), month 1 has 30, month 2 has 29 and month 3 has 30.
      return (monthLengthTable[year - 1318][0] & 1 << month - 1) == 0 ? 29 : 30;
   }

   @Override
   public int getDaysInYear(int year, int era) {
      checkYearAndEra(year, era);
      return getYearLength(year);
   }

   @Override
   public int getEra(DateTime time) {
      checkDateRange(time.getTicks());
      return 1;
   }

   @Override
   public int getMonth(DateTime time) {
      return this.getDatePart(time, 2);
   }

   @Override
   public int getMonthsInYear(int year, int era) {
      checkYearAndEra(year, era);
      return 12;
   }

   @Override
   public int getYear(DateTime time) {
      return this.getDatePart(time, 0);
   }

   @Override
   public boolean isLeapYear(int year, int era) {
      checkYearAndEra(year, era);
      // A year is twelve months of 29 days plus one day per set bit, so 355 means seven 30-day
      // months (348 + 7).
      return getYearLength(year) == 355;
   }

   @Override
   public int getCalendarKind() {
      return 1;
   }

   @Override
   public Object deepClone() {
      UmAlQuraCalendar c = new UmAlQuraCalendar();
      c.setTwoDigitYearMax(this.getTwoDigitYearMax());
      return c;
   }

   static void checkEra(int era) {
      // Only eras 0 and 1 pass.
      if (era < 0 || era > 1) {
         throw new ArgumentOutOfRangeException("era");
      }
   }

   static void checkDateRange(long ticks) {
      // Both bounds are inclusive.
      if (maxDate.getTicks() < ticks || minDate.getTicks() > ticks) {
         throw new ArgumentOutOfRangeException("time");
      }
   }

   static void checkDate(int year, int month, int era) {
      checkYearAndEra(year, era);
      if (month < 1 || month > 12) {
         throw new ArgumentOutOfRangeException("month");
      }
   }

   static void checkYearAndEra(int year, int era) {
      checkEra(era);
      if (year < 1318 || year > 1450) {
         throw new ArgumentOutOfRangeException("year");
      }
   }

   private static void convertToHijri(DateTime time, int[] year, int[] month, int[] day) {
      // Estimates the row index from the days since minDate divided by 355. The loop increments
      // before each test, stops at the first row whose start is on or after time, and steps back
      // one row unless time falls exactly on that start.
      int maxIndex = (int)((time.getTicks() - minDate.getTicks()) / 864000000000L) / 355;

      while(true) {
         ++maxIndex;
         if (time.compareTo(toDateTime(monthLengthTable[maxIndex])) <= 0) {
            if (time.compareTo(toDateTime(monthLengthTable[maxIndex])) != 0) {
               --maxIndex;
            }

            TimeSpan2 diff = time.subtract(toDateTime(monthLengthTable[maxIndex]));
            year[0] = maxIndex + 1318;
            month[0] = 1;
            day[0] = 1;
            // Walks months from the mask's low bit, subtracting each month's length while the
            // remaining days cover it. E.g. 35 days after a row start whose first month has 30
            // days leaves 5, giving month 2, day 6.
            double diffDay = diff.getTotalDays();
            int monthDay = monthLengthTable[maxIndex][0];
            int days = 29 + (monthDay & 1);

            while(diffDay >= (double)days) {
               diffDay -= (double)days;
               monthDay >>= 1;
               days = 29 + (monthDay & 1);
               ++month[0];
            }

            day[0] += (int)diffDay;
            return;
         }
      }
   }

   private static void convertFromHijri(int year, int month, int day, int[] gYear, int[] gMonth, int[] gDay) {
      // Turns day into a zero-based offset, then adds the lengths of the months before month. E.g.
      // month 3, day 10 with months of 30 and 29 days gives 9 + 30 + 29 = 68 days after the row's
      // start.
      --day;
      int index = year - 1318;
      DateTime begindate = toDateTime(monthLengthTable[index]);
      int monthDay = monthLengthTable[index][0];

      for(int monthIndex = 1; monthIndex < month; monthIndex++) {
         day += 29 + (monthDay & 1);
         monthDay >>= 1;
      }

      DateTime resultdate = begindate.addDays(day);
      gYear[0] = resultdate.getYear();
      gMonth[0] = resultdate.getMonth();
      gDay[0] = resultdate.getDay();
   }

   /**
    * Converts a Hijri date to ticks through the Gregorian date from convertFromHijri; the
    * one-element arrays act as out-parameters.
    */
   private static long toTicks(int year, int month, int day) {
      int[] gYear = new int[1];
      int[] gMonth = new int[1];
      int[] gDay = new int[1];
      convertFromHijri(year, month, day, gYear, gMonth, gDay);
      return CalendarTables.dateToTicks(gYear[0], gMonth[0], gDay[0]);
   }

   /**
    * part selects the result: 0 year; 1 the toTicks difference between the date and the year's
    * first day, plus one; 2 month; 3 day; other values throw InvalidOperationException. The range
    * check comes first because convertToHijri indexes the table from the time's distance to
    * minDate.
    */
   int getDatePart(DateTime time, int part) {
      int[] year = new int[1];
      int[] month = new int[1];
      int[] day = new int[1];
      checkDateRange(time.getTicks());
      convertToHijri(time, year, month, day);
      switch(part) {
      case 0:
         return year[0];
      case 1:
         return (int)(toTicks(year[0], month[0], day[0]) - toTicks(year[0], 1, 1) + 1L);
      case 2:
         return month[0];
      case 3:
         return day[0];
      default:
         throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
      }
   }

   static int getYearLength(int year) {
      int days = 0;
      // Sums twelve month lengths by shifting the mask right once per month; bits above the
      // twelfth are ignored.
      int monthDay = monthLengthTable[year - 1318][0];

      for(int month = 1; month <= 12; month++) {
         days = days + 29 + (monthDay & 1);
         monthDay >>= 1;
      }

      return days;
   }

   private static DateTime toDateTime(int[] ymd) {
      // Row layout: index 0 is the month mask, and indexes 1..3 are the Gregorian year, month and
      // day of the year's start.
      return new DateTime(ymd[1], ymd[2], ymd[3]);
   }

   static {
      // maxDate is 23:59:59.999 on 2029-05-13 plus another 9999 ticks.
      DateTime tempdate = new DateTime(2029, 5, 13, 23, 59, 59, 999);
      maxDate = new DateTime(tempdate.getTicks() + 9999L);
   }
}
