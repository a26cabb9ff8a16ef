/*
 * Models a break setting as an int value plus a priority code, with Integer.MIN_VALUE meaning auto
 * and Integer.MAX_VALUE meaning always, as toString shows. fromStyle builds one from the leading,
 * trailing and end values of a LayoutSpacing. merge picks the winner of two options: an always
 * value beats a non-always one, then the lower priority rank wins, then the larger value.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class BreakOption {
   private int value;
   private int priority;
   public static final BreakOption AUTO = new BreakOption(Integer.MIN_VALUE, 9);
   public static final BreakOption ALWAYS = new BreakOption(Integer.MAX_VALUE, 75);

   private BreakOption(final int value, final int priority) {
      this.value = value;
      this.priority = priority;
   }

   private static int parseValue(final CssValue value) {
      if (value.isAutoKind()) {
         return Integer.MIN_VALUE;
      } else {
         // A kind of 7 maps to the same sentinel as ALWAYS; any other non-auto kind uses its raw
         // value read as an int.
         return value.getKind() == 7 ? Integer.MAX_VALUE : Operators.checkNotNull(value.getRawValue(), Integer.TYPE).intValue();
      }
   }

   public static BreakOption fromStyle(final LayoutSpacing spacing) {
      // Starts as auto with AUTO's priority; each side that is set overwrites both fields, so with
      // all three set the end value and priority 75 replace leading and trailing.
      BreakOption option = new BreakOption(Integer.MIN_VALUE, 9);
      option.assignIfSet(spacing.getLeading(), 104);
      option.assignIfSet(spacing.getTrailing(), 28);
      option.assignIfSet(spacing.getEnd(), 75);
      return option;
   }

   private void assignIfSet(final CssValue value, final int newPriority) {
      if (!value.isAutoKind()) {
         this.value = parseValue(value);
         this.priority = newPriority;
      }
   }

   public final boolean isAuto() {
      return this.value == Integer.MIN_VALUE;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final int getRank() {
      if (this.value == Integer.MIN_VALUE) {
         return 0;
      } else {
         return this.value == Integer.MAX_VALUE ? 1000 : 999;
      }
   }

   // Lower rank wins when two options are merged.
   private static int priorityRank(final int priority) {
      // Every instance holds 9, 28, 75 or 104, because only the private constructor calls and
      // assignIfSet set priority, so the default branch is not reached from this class.
      switch (priority) {
         case 9:
            return 3;
         case 28:
            return 1;
         case 75:
            return 0;
         case 104:
            return 2;
         default:
            throw new ArgumentException();
      }
   }

   public final BreakOption merge(final BreakOption other) {
      if (this.value == Integer.MAX_VALUE && this.value > other.value) {
         return this;
      } else if (other.value == Integer.MAX_VALUE && other.value > this.value) {
         return other;
      } else {
         int ownRank = priorityRank(this.priority);
         int otherRank = priorityRank(other.priority);
         if (ownRank == otherRank) {
            // With equal ranks the larger value wins and a tie keeps this; e.g. two options of
            // priority 28 with values 3 and 5 return the one holding 5.
            return this.value >= other.value ? this : other;
         } else {
            return ownRank < otherRank ? this : other;
         }
      }
   }

   @Override
   public String toString() {
      return this.value == Integer.MIN_VALUE ? "auto" : (this.value == Integer.MAX_VALUE ? "always" : Int32.toStringValue(this.value));
   }
}
