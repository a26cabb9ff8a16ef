/*
 * Holds a date and time as six int fields and gives it value semantics: text formatting,
 * field-by-field copying and equality. duplicate builds a fresh object through copyTo, clone and
 * Clone both return that copy, and CloneTo fills an existing object instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

class IccDateTime extends GenericWrapper {
   int year;
   int month;
   int day;
   int hours;
   int minutes;
   int seconds;

   public IccDateTime() {
   }

   @Override
   public String toString() {
      // Fields are appended in the order year, month, day, hours, minutes, seconds, inside one
      // pair of square brackets.
      ManagedStringBuilder builder = new ManagedStringBuilder();
      builder.appendFormat("[Year={0};", new Object[]{this.year});
      builder.appendFormat(" Month={0};", new Object[]{this.month});
      builder.appendFormat(" Day={0};", new Object[]{this.day});
      builder.appendFormat(" Hours={0};", new Object[]{this.hours});
      builder.appendFormat(" Minutes={0}", new Object[]{this.minutes});
      builder.appendFormat(" Seconds={0}]", new Object[]{this.seconds});
      return builder.toString();
   }

   /**
    * Overwrites all six fields of target, and a null target throws NullPointerException.
    */
   public void copyTo(IccDateTime target) {
      target.year = this.year;
      target.month = this.month;
      target.day = this.day;
      target.hours = this.hours;
      target.minutes = this.minutes;
      target.seconds = this.seconds;
   }

   public IccDateTime duplicate() {
      IccDateTime copy = new IccDateTime();
      this.copyTo(copy);
      return copy;
   }

   @Override
   public final Object clone() {
      return this.duplicate();
   }

   private boolean equalsFields(IccDateTime other) {
      return other.year == this.year && other.month == this.month && other.day == this.day && other.hours == this.hours && other.minutes == this.minutes &&
              other.seconds == this.seconds;
   }

   @Override
   public boolean equals(Object object) {
      if (RuntimeTypes.referenceEquals(null, object)) {
         return false;
      }
      if (RuntimeTypes.referenceEquals(this, object)) {
         return true;
      }
      // A subclass instance passes this check, so the result rests on the six fields alone.
      if (!(object instanceof IccDateTime)) {
         return false;
      }
      return this.equalsFields((IccDateTime)object);
   }

   /**
    * Delegates to equals on first, so a null first throws NullPointerException, while a null
    * second gives false.
    */
   public static boolean valuesEqual(IccDateTime first, IccDateTime second) {
      return first.equals(second);
   }

   @Override
   public Object Clone() {
      return this.duplicate();
   }

   @Override
   public void CloneTo(Object target) {
      // A target that is not an IccDateTime throws ClassCastException from the cast.
      this.copyTo((IccDateTime)target);
   }
}
