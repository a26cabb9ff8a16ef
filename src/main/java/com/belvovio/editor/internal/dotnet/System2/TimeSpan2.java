/*
 * Represents a signed duration as a count of 100-nanosecond ticks. Constructors and from*
 * factories turn days, hours, minutes, seconds or milliseconds into ticks, and getters split the
 * ticks back into components and totals. Parsing goes through the nested TimeSpanParser, which
 * walks the text with a position cursor, keeps the first error code it meets and hands the
 * component values to toTicks before adding the signed fraction. Results travel through
 * one-element arrays: toTicks writes its ticks into a long array, and parseInto replaces the
 * TimeSpan2 in the array it receives, so callers read that slot back after the call.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class TimeSpan2 extends PropertyBase implements Comparable {
    /**
     * Signed count of 100-nanosecond units, where 10,000,000 ticks make one second. Any long is
     * allowed, including Long.MIN_VALUE, and equality, hashing and ordering read only this field.
     */
    private long ticks;

    public TimeSpan2() {
    }

    public TimeSpan2(long value) {
        ticks = value;
    }

    /**
     * Passes throwOnError true, so an out-of-range result throws ArgumentOutOfRangeException
     * instead of leaving zero.
     */
    public TimeSpan2(int hours, int minutes, int seconds) {
        long[] ticks = new long[1];
        toTicks(0, hours, minutes, seconds, 0, true, ticks);
        this.ticks = ticks[0];
    }

    public TimeSpan2(int days, int hours, int minutes, int seconds) {

        long[] ticks = new long[1];
        toTicks(days, hours, minutes, seconds, 0, true, ticks);
        this.ticks = ticks[0];
    }

    /**
     * Writes the ticks to outTicks[0], which stays 0 on failure. Hours, minutes and seconds are
     * combined first, then the day ticks are added with an overflow test chosen by the signs.
     * Example: 1 day, 2 h, 3 min and 4 s give 7384 seconds, or 73,840,000,000 ticks, plus
     * 864,000,000,000 for the day, so 937,840,000,000 in total. Returns false on overflow unless
     * throwOnError is set.
     */
    static boolean toTicks(int d, int h, int m, int s, int millisecond, boolean throwOnError, long[] outTicks) {
        long totalSeconds = h * 3600 + m * 60 + s;
        boolean overflow = false;
        long result = (totalSeconds * 1000 + millisecond) * 10000;
        outTicks[0] = 0;

        if (d > 0) {
            // 864000000000 ticks per day
            long temp = 864000000000L * d;
            if (result < 0L) {
                long before = result;
                result += temp;
                // Adding positive day ticks to a negative value must not lower it, so a drop means
                // the sum wrapped.
                if (before > result) {
                    overflow = true;
                }
            }
            else {
                result += temp;
                // With both parts non-negative, a sum that wrapped past Long.MAX_VALUE shows up as
                // a negative value.
                if (result < 0) {
                    overflow = true;
                }
            }
        }
        else if (d < 0) {
            long temp = 864000000000L * d;
            if (result <= 0L) {
                result += temp;
                // With both parts non-positive, a positive sum means it wrapped past
                // Long.MIN_VALUE.
                if (result > 0L) {
                    overflow = true;
                }
            } else {
                long before = result;
                result += temp;
                // Adding negative day ticks must not raise the value.
                if (result > before) {
                    overflow = true;
                }
            }
        }
        if (overflow) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException("The timespan is too big or too small.");
            }
            return false;
        }
        outTicks[0] = result;
        return true;
    }

    /**
     * Java division truncates toward zero, so for negative ticks every component getter gives a
     * negative or zero value. For 937,840,000,000 ticks the getters give 1 day, 2 hours, 3 minutes
     * and 4 seconds.
     */
    public int getDays() {
        return (int) (this.ticks / 864000000000L);
    }

    public int getHours() {
        return (int) ((this.ticks % 864000000000L) / 36000000000L);
    }

    public int getMinutes() {
        return (int) ((this.ticks % 36000000000L) / 600000000L);
    }

    public int getSeconds() {
        return (int) ((this.ticks % 600000000L) / 10000000L);
    }

    public long getTicks() {
        return this.ticks;
    }


    /**
     * The totals divide by the ticks per unit as doubles, so fractions are kept; for example,
     * 15,000,000 ticks give 1.5 total seconds.
     */
    public double getTotalDays() {
        return this.ticks / 8.64E11;
    }

    public double getTotalMilliseconds() {
        double result = this.ticks / 10000.0;
        return result;
    }

    public double getTotalMinutes() {
        return this.ticks / 6E08;
    }

    public double getTotalSeconds() {
        return this.ticks / 1E07;
    }

    /**
     * Adds the two tick counts as BigInteger so the sum itself cannot wrap; a sum above
     * Long.MAX_VALUE throws OverflowException.
     */
    public TimeSpan2 add7(TimeSpan2 ts) {
        BigInteger newTicks = BigInteger.valueOf(ts.getTicks()).add(BigInteger.valueOf(this.ticks));
        if (newTicks.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }
        return new TimeSpan2(newTicks.longValue());
    }

    public static int compare(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1.ticks < t2.ticks) return -1;
        if (t1.ticks > t2.ticks) return 1;
        return 0;
    }

    /**
     * A null argument sorts below this instance. Comparing the copies gives the same result as
     * comparing the originals, since only ticks are read.
     */
    public int compareWith(TimeSpan2 o) {
        if (o == null) {
            return 1;
        }
        return compare(this.copy(), o.copy());
    }

    public boolean isEqualTo(TimeSpan2 o) {
        if (o == null) {
            return false;
        }
        return o.ticks == this.ticks;
    }

    /**
     * For MinValue the absolute value is 2^63, which exceeds Long.MAX_VALUE and throws; every
     * other value fits.
     */
    public TimeSpan2 duration() {
        BigInteger result = BigInteger.valueOf(this.ticks).abs();
        if (result.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0 || result.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("This TimeSpan value is MinValue so you cannot get the duration.");
        }
        return new TimeSpan2(result.longValue());
    }

    @Override
    public boolean equals(Object value) {
        if (!(value instanceof TimeSpan2)) {
            return false;
        }
        return this.ticks == ((TimeSpan2) value).ticks;
    }


    /**
     * Unlike lessThan and greaterThan, this method, notEqual and opEquality read the fields
     * directly, so a null argument throws NullPointerException.
     */
    public static boolean isEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return t1.ticks == t2.ticks;
    }

    public static boolean lessThan(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 == null || t2 == null) {
            return false;
        }
        return t1.ticks < t2.ticks;
    }

    public static boolean greaterThan(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 == null || t2 == null) {
            return false;
        }
        return t1.ticks > t2.ticks;
    }

    public static boolean notEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return t1.ticks != t2.ticks;
    }

    public static TimeSpan2 fromDays(double value) {
        return TimeSpan2.fromScaled(value, 864000000000L);
    }

    public static TimeSpan2 fromHours(double value) {
        return TimeSpan2.fromScaled(value, 36000000000L);
    }

    public static TimeSpan2 fromMinutes(double value) {
        return TimeSpan2.fromScaled(value, 600000000L);
    }

    public static TimeSpan2 fromSeconds(double value) {
        return TimeSpan2.fromScaled(value, 10000000L);
    }

    public static TimeSpan2 fromMilliseconds(double value) {
        return TimeSpan2.fromScaled(value, 10000L);
    }

    /**
     * Rejects NaN, the infinities and raw values outside the long range before any scaling. scale
     * / 10000 is the number of milliseconds per unit, so the value is rounded half up to whole
     * milliseconds and then multiplied by 10000. Example: fromMilliseconds(2.5) uses factor 1,
     * rounds 2.5 to 3 and gives 30000 ticks.
     */
    private static TimeSpan2 fromScaled(double value, long scale) {
        if (DoubleUtils.isNaN(value)) {
            throw new ArgumentException("Value cannot be NaN.", "value");
        }
        if (DoubleUtils.isNegativeInfinity(value) || DoubleUtils.isPositiveInfinity(value) || value < TimeSpan2.MinValue.getTicks() || value > TimeSpan2.MaxValue.getTicks()) {
            throw new OverflowException("Outside range [MinValue,MaxValue]");
        }

        BigDecimal newTicks = BigDecimal.valueOf(value * (scale / 10000L)).setScale(0, java.math.BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(10000L));

        // A large input times the unit factor can still leave the long range, so the product is
        // checked again before it is narrowed.
        if (newTicks.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0 || newTicks.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }
        return new TimeSpan2(newTicks.longValue());
    }

    public static TimeSpan2 fromTicks(long value) {
        return new TimeSpan2(value);
    }

    @Override
    public int hashCode() {
        return LongUtils.hashOf(this.ticks);
    }

    /**
     * Negating Long.MIN_VALUE would wrap back to itself, so MinValue is refused.
     */
    public TimeSpan2 negate() {
        if (this.ticks == MinValue.ticks) {
            throw new OverflowException("This TimeSpan value is MinValue and cannot be negated.");
        }
        return new TimeSpan2((-this.ticks));
    }

    /**
     * Runs the parser with longErr false, so bad text throws FormatException or OverflowException.
     */
    public static TimeSpan2 parse(String s) {

        if (s == null) {
            throw new ArgumentNullException("");
        }

        TimeSpan2 result = new TimeSpan2();
        TimeSpanParser p = new TimeSpanParser(s);
        TimeSpan2[] refV2 = new TimeSpan2[]{result};
        p.parseInto(false, refV2);
        // On success the parser stores a new instance in refV2[0] rather than writing into result,
        // so its ticks are copied back.
        refV2[0].copyTo(result);
        return result;
    }

    /**
     * result[0] must already hold an instance, because both the null path and parseInto copy Zero
     * into it first. With longErr true, bad input returns false instead of throwing.
     */
    public static boolean tryParse(String s, TimeSpan2[] result) {
        if (s == null) {
            Zero.copyTo(result[0]);
            return false;
        } else {
            TimeSpanParser p = new TimeSpanParser(s);
            return p.parseInto(true, result);
        }
    }

    /**
     * Output is an optional '-', then the days and '.' only when days is non-zero, then hours,
     * minutes and seconds joined by ':', each as its absolute value. A non-zero part below one
     * second follows a '.' as a raw tick count from 1 to 9,999,999.
     */
    @Override
    public String toString() {

        TextBuilder2 sb = new TextBuilder2(14);

        if (this.ticks < 0) {
            sb.append('-');
        }

        if (this.getDays() != 0) {
            sb.appendInt(Math.abs(this.getDays()));
            sb.append('.');
        }
        sb.append(Int32.toStringFormat(Math.abs(this.getHours()), ""));
        sb.append(':');
        sb.append(Int32.toStringFormat(Math.abs(this.getMinutes()), ""));
        sb.append(':');
        sb.append(Int32.toStringFormat(Math.abs(this.getSeconds()), ""));

        // The remainder takes the sign of ticks, hence the abs.
        int n = (int) Math.abs(this.ticks % 10000000L);
        if (n != 0) {
            sb.append('.');
            sb.append(Int32.toStringFormat(n, ""));
        }

        return sb.toString();
    }

    /**
     * Returns null when either argument is null; otherwise it passes a copy of t2 to t1.add7.
     */
    public static TimeSpan2 subtract3(TimeSpan2 t1, TimeSpan2 t2) {

        if (t1 != null && t2 != null) {
            return t1.add7(t2.copy());
        } else {
            return null;
        }
    }

    public static boolean opEquality(TimeSpan2 t1, TimeSpan2 t2) {
        return t1.ticks == t2.ticks;
    }

    /**
     * Overwrites the target's ticks in place; the target must be non-null.
     */
    public void copyTo(TimeSpan2 other) {
        other.ticks = this.ticks;
    }

    public TimeSpan2 copy() {
        TimeSpan2 result = new TimeSpan2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static TimeSpan2 MaxValue = new TimeSpan2(Long.MAX_VALUE);

    public static TimeSpan2 MinValue = new TimeSpan2(Long.MIN_VALUE);

    public static TimeSpan2 Zero = new TimeSpan2(0);

    public static TimeSpan2 createFromTicks(long ticks) {
        return new TimeSpan2(ticks);
    }

    /**
     * A null argument maps to 0 ticks.
     */
    public static long ticksOf(TimeSpan2 x) {
        if (x == null) {
            return 0;
        }
        return x.getTicks();
    }

    public static double totalDaysOf(TimeSpan2 x) {
        if (x == null) {
            return 0;
        }
        return x.getTotalMilliseconds();
    }
    /**
     * Single-pass reader: pos advances as each piece is consumed, and error keeps the first
     * problem found, 1 for format and 2 for overflow, which validate later turns into a result.
     * Neither pos nor error is ever reset, so each parse needs a new instance.
     */
    private static class TimeSpanParser {

        public TimeSpanParser(String value) {
            this.text = value;
            this.length = this.text.length();
        }

        public boolean atEnd() {
            return this.pos >= this.length;
        }

        private void skipWhitespace() {
            while (this.atEnd() == false) {
                if (CharHelper.isWhiteSpace(this.text, this.pos)) {
                    pos += 1;
                } else {
                    break;
                }
            }
        }

        private boolean readSign() {
            boolean result = false;
            if (this.atEnd() == false) {
                if (this.text.charAt(this.pos) == '-') {
                    result = true;
                    pos += 1;
                }
            }
            return result;
        }

        /**
         * Reads decimal digits at pos into a long and stops at the first non-digit. Going above
         * Integer.MAX_VALUE records error 2 and leaves that digit unread. A required number with
         * no digits records error 1; an optional one at the end of the text returns 0.
         */
        private int readInt(boolean optional) {
            if (optional && this.atEnd()) {
                return 0;
            }

            long result = 0;
            int count = 0;
            while (this.atEnd() == false) {
                if (CharHelper.isDigit(this.text, this.pos)) {
                    // 48 is the character code of '0'.
                    result = result * 10 + (long) this.text.charAt(this.pos) - 48L;
                    if (result > Integer.MAX_VALUE) {
                        this.setError(2);
                        break;
                    }
                    pos += 1;
                    count += 1;
                } else {
                    break;
                }
            }
            if (optional == false && count == 0) {
                this.setError(1);
            }
            return (int) result;
        }

        private boolean readDot() {
            if (this.atEnd()) {
                return false;
            }
            if (this.text.charAt(this.pos) == '.') {
                pos += 1;
                return true;
            }
            return false;
        }

        /**
         * At the end of the text nothing is required, so even a non-optional colon may be missing
         * there.
         */
        private void readColon(boolean optional) {
            if (this.atEnd()) {
                return;
            }
            if (this.text.charAt(this.pos) == ':') {
                pos += 1;
            } else if (optional == false) {
                this.setError(1);
            }
        }

        /**
         * Reads up to seven digits as ticks: the first digit is worth 1,000,000, the next 100,000,
         * and so on down to 1, so ".5" gives 5,000,000 ticks, half a second. Further digits stay
         * unread and later fail the end-of-text check; no digits at all records error 1.
         */
        private long readFraction() {
            long factor = 1000000;
            long result = 0;
            int digits = 0;
            while (factor > 0 && this.atEnd() == false) {
                if (CharHelper.isDigit(this.text, this.pos)) {
                    result += (this.text.charAt(this.pos) - 48) * factor;
                } else {
                    break;
                }
                pos += 1;
                factor = factor / 10;
                digits = 1;
            }
            if (digits == 0) {
                this.setError(1);
            }
            return result;
        }

        /**
         * Only the first error is kept, so a format problem found before an overflow is the one
         * reported.
         */
        private void setError(int value) {
            if (this.error != 0) {
                return;
            }
            this.error = value;
        }

        /**
         * Overflow is checked before format: error 2, or hours over 23, minutes over 59 or seconds
         * over 59. Days have no upper limit here. With longErr true each failure returns false
         * instead of throwing.
         */
        private boolean validate(int hours, int minutes, int seconds, boolean longErr) {
            if (this.error == 2 || hours > 23 || minutes > 59 || seconds > 59) {
                if (longErr) {
                    return false;
                } else {
                    throw new OverflowException("Invalid time data.");
                }
            }
            if (this.error == 1) {
                if (longErr) {
                    return false;
                } else {
                    throw new FormatException("Invalid format for TimeSpan.Parse.");
                }
            }
            return true;
        }

        /**
         * Accepted form: optional whitespace, optional '-', a required number, then either '.' and
         * hours, or the first number reused as hours when more text follows; then ':' minutes,
         * optional ':' seconds, optional '.' fraction and trailing whitespace. Examples: "5" is
         * five days, "10:30" is ten hours thirty minutes, and "1.02:03:04.5" is one day, 2:03:04
         * and half a second.
         */
        public boolean parseInto(boolean longErr, TimeSpan2[] referenceV2) {
            int hours = 0;
            // The slot must be non-null; it is reset to zero first, so a failure leaves 0 ticks in
            // it.
            TimeSpan2.Zero.copyTo(referenceV2[0]);

            this.skipWhitespace();
            boolean sign = this.readSign();
            int days = this.readInt(false);
            if (this.readDot()) {
                hours = this.readInt(true);
            }
            else if (this.atEnd() == false) {
                hours = days;
                days = 0;
            }
            this.readColon(false);
            int before = this.pos;
            int minutes = this.readInt(true);
            int seconds = 0;
            // Seconds are read only when the minutes consumed at least one digit.
            if (before < this.pos) {
                this.readColon(true);
                seconds = this.readInt(true);
            }
            long fraction = 0L;
            if (this.readDot()) {
                fraction = this.readFraction();
            }
            this.skipWhitespace();
            if (this.atEnd() == false) {
                this.setError(1);
            }
            if (this.validate(hours, minutes, seconds, longErr) == false) {
                return false;
            }
            long result = 0L;
            long[] refV2 = new long[1];
            // An overflow in toTicks returns false in both modes and leaves the slot at zero.
            boolean overflow = !toTicks(days, hours, minutes, seconds, 0, false, refV2);
            result = refV2[0];
            if(overflow) {
                return false;
            }

            BigInteger addResult = BigInteger.valueOf(fraction);
            BigInteger resultResult = BigInteger.valueOf(result);

            // The sign applies to the whole value, fraction included: "-0:00:01.5" gives
            // -10,000,000 - 5,000,000 = -15,000,000 ticks.
            if (sign) {
                addResult = resultResult.negate().subtract(addResult);
            } else {
                addResult = resultResult.add(addResult);
            }

            // Adding the fraction can leave the long range only at its edges; a total outside it
            // returns false or throws, depending on longErr.
            if (addResult.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0 && addResult.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) >= 0) {

                long addResultTicks = addResult.longValue();
                referenceV2[0] = new TimeSpan2(addResultTicks);
                return true;
            }

            if (longErr) {
                return false;
            } else {
                throw new OverflowException();
            }
        }
        private String text;
        private int pos = 0;
        private int length;
        private int error;
    }

    /**
     * Like clone, this returns an independent copy made by copy.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // The cast throws ClassCastException when o is not a TimeSpan2.
        copyTo((TimeSpan2) o);
    }

    /**
     * Casts the argument, so other types throw ClassCastException, while null goes to compareWith
     * and sorts below this instance.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((TimeSpan2) o);
    }
}
