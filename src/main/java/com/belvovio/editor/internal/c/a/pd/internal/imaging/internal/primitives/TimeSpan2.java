/*
 * Models a signed duration stored as one long count of 100-nanosecond ticks, with 10,000 ticks per
 * millisecond. Constructors and the static from* factories turn component or fractional inputs
 * into ticks. The getters break ticks back into components or fractional totals, and add4,
 * subtract2 and duration do their arithmetic in BigInteger before narrowing. Spans can be
 * overwritten through copyTo, which is how the parser hands back results, but an identity set
 * blocks writes into the maxValue, minValue and zero singletons. A nested parser reads text such
 * as -1.02:03:04.5 or 1:30 and reports format and overflow errors either by exception or by a
 * false return.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

@Attribute2
public class TimeSpan2 extends CloneableBase implements Cloneable, Comparable {
    /**
     * The maximum TimeSpan value.
     */
    public static TimeSpan2 maxValue = new TimeSpan2(Long.MAX_VALUE);
    /**
     * The minimum TimeSpan value.
     */
    public static TimeSpan2 minValue = new TimeSpan2(Long.MIN_VALUE);
    /**
     * The TimeSpan value of zero, the smallest duration.
     */
    public static TimeSpan2 zero = new TimeSpan2(0);
    /** The same shared instances under the names some callers use. */
    public static final TimeSpan2 MAX_VALUE = maxValue;
    /**
     * These are the same objects as maxValue, minValue and zero, so copyTo also refuses to write
     * into them; DEFAULT and INFINITE are separate instances and are not protected.
     */
    public static final TimeSpan2 MIN_VALUE = minValue;
    public static final TimeSpan2 ZERO = zero;
    /** The default value of a span (no ticks), as a fresh span holds. */
    public static final TimeSpan2 DEFAULT = new TimeSpan2(0);
    /** The span that stands for "no time limit": minus one millisecond (TaskDispatcher's InfiniteSpan). */
    public static final TimeSpan2 INFINITE = new TimeSpan2(-10000L);
    /**
     * Every tick constant is built from 10,000 ticks per millisecond, so a day is 10,000 × 1,000 ×
     * 3,600 × 24 = 864,000,000,000 ticks. The leading 10000L forces long arithmetic, which the day
     * and hour values need; ticksPerMinute (600,000,000) still fits in an int.
     */
    public static final long ticksPerDay = 10000L * 1000 * 3600 * 24;
    public static final long ticksPerHour = 10000L * 1000 * 3600;
    public static final long ticksPerMillisecond = 10000;
    public static final long ticksPerMinute = 10000 * 1000 * 60;
    public static final long ticksPerSecond = 10000000;

    /**
     * Compares by identity, not equals, so only these exact objects are guarded and any other span
     * holding zero ticks can still be written into.
     */
    private static final Set<TimeSpan2> readOnlyInstances;

    static {
        readOnlyInstances = java.util.Collections.newSetFromMap(new IdentityHashMap<TimeSpan2, Boolean>());
        readOnlyInstances.addAll(Arrays.asList(maxValue, minValue, zero));
    }

    /**
     * The whole state of a span: every getter, comparison, equality check and hash derives from
     * this one value.
     */
    private long ticks;

    // constructors
    public TimeSpan2() {
    }

    public TimeSpan2(long ticks) {
        this.ticks = ticks;
    }

    /**
     * The field is still zero when the array is built, so l starts at 0. Because throwOnError is
     * true here, tryBuildTicks throws on overflow instead of returning false.
     */
    public TimeSpan2(int hours, int minutes, int seconds) {
        long[] l = new long[]{ticks};
        tryBuildTicks(0, hours, minutes, seconds, 0, true, l);
        ticks = l[0];
    }

    public TimeSpan2(int days, int hours, int minutes, int seconds) {
        long[] l = new long[]{ticks};
        tryBuildTicks(days, hours, minutes, seconds, 0, true, l);
        ticks = l[0];
    }

    public TimeSpan2(int days, int hours, int minutes, int seconds, int milliseconds) {
        long[] l = new long[]{ticks};
        tryBuildTicks(days, hours, minutes, seconds, milliseconds, true, l);
        ticks = l[0];
    }

    /**
     * Helper to construct time span in ticks given the arguments (no argument checking)
     */
    static boolean tryBuildTicks(int days, int hours, int minutes, int seconds, int milliseconds, boolean throwOnError,
                                 long[] l) {
        // Sums the time part in milliseconds before scaling to ticks, then adds the day part
        // separately. Example: days 1 and hours 2 give 7,200 s, which is 7,200,000 ms and
        // 72,000,000,000 ticks; adding 864,000,000,000 day ticks gives 936,000,000,000.
        long totalSeconds = hours * 3600 + minutes * 60 + seconds;
        long totalMilliSeconds = totalSeconds * 1000 + milliseconds;
        long tmpTicks = totalMilliSeconds * ticksPerMillisecond;
        // Cleared before any check, so a false return leaves 0 in the out slot.
        l[0] = 0L;
        boolean overflow = false;
        // Overflow is inferred from the sum. Adding positive day ticks must not lower the total or
        // turn a non-negative start negative. Adding negative day ticks must not raise it or turn
        // a non-positive start positive.
        if (days > 0) {
            long dayTicks = days * ticksPerDay;
            if (tmpTicks < 0) {
                long oldTmpTicks = tmpTicks;
                tmpTicks += dayTicks;
                overflow = oldTmpTicks > tmpTicks;
            } else {
                tmpTicks += dayTicks;
                overflow = tmpTicks < 0;
            }
        } else if (days < 0) {
            long dayTicks = days * ticksPerDay;
            if (tmpTicks <= 0) {
                tmpTicks += dayTicks;
                overflow = tmpTicks > 0;
            } else {
                long oldTmpTicks = tmpTicks;
                tmpTicks += dayTicks;
                overflow = tmpTicks > oldTmpTicks;
            }
        }
        // Constructors pass throwOnError as true and get an exception; the parser passes false and
        // reads the boolean instead.
        if (overflow) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException("The timespan is too big or too small.");
            } else {
                return false;
            }
        }
        l[0] = tmpTicks;
        return true;
    }

    // properties
    public int getDays() {
        // Integer division truncates toward zero, so for a negative span every component is
        // negative or zero. Example: -1 hour (-36,000,000,000 ticks) gives days 0 and hours -1.
        return (int) (ticks / ticksPerDay);
    }

    public int getHours() {
        return (int) ((ticks % ticksPerDay) / ticksPerHour);
    }

    public int getMilliseconds() {
        return (int) ((ticks % ticksPerSecond) / ticksPerMillisecond);
    }

    public int getMinutes() {
        return (int) ((ticks % ticksPerHour) / ticksPerMinute);
    }

    public int getSeconds() {
        return (int) ((ticks % ticksPerMinute) / ticksPerSecond);
    }

    public long getTicks() {
        return ticks;
    }

    /**
     * The totals divide by the unit as a double, so a span of a day and a half yields 1.5 rather
     * than a truncated 1.
     */
    public double getTotalDays() {
        return ticks / (double) ticksPerDay;
    }

    public double getTotalHours() {
        return ticks / (double) ticksPerHour;
    }

    public double getTotalMilliseconds() {
        return ticks / (double) ticksPerMillisecond;
    }

    public double getTotalMinutes() {
        return ticks / (double) ticksPerMinute;
    }

    public double getTotalSeconds() {
        return ticks / (double) ticksPerSecond;
    }

    /**
     * Adds in BigInteger so that a sum above Long.MAX_VALUE is caught before longValue narrows it.
     * The result is a new instance, and neither operand changes.
     */
    public TimeSpan2 add4(TimeSpan2 ts) {
        BigInteger ticks = BigInteger.valueOf(ts.getTicks()).add(BigInteger.valueOf(this.ticks));
        if (ticks.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }
        return new TimeSpan2(ticks.longValue());
    }

    /**
     * Static method to compare two timespan objects.
     *
     * @return -1 if t1 is shorter, 0 if equal, and 1 if t1 is longer.
     */
    public static int compare(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1.ticks < t2.ticks) {
            return -1;
        } else if (t1.ticks > t2.ticks) {
            return 1;
        }
        return 0;
    }

    /**
     * @return 1 if t2 is null, otherwise the result of comparing copies of this and t2.
     */
    public int compareWith(TimeSpan2 t2) {
        if (t2 == null) {
            return 1;
        }
        // Compares copies rather than the instances themselves; since compare reads only ticks,
        // the result is the same as comparing the originals.
        return compare(this.copy(), t2.copy());
    }

    /**
     * Determines whether t2 holds the same number of ticks as this instance; returns false if t2 is null.
     */
    public boolean valueEquals(TimeSpan2 t2) {
        if (t2 == null) {
            return false;
        }
        return t2.ticks == this.ticks;
    }

    /**
     * Takes the absolute value in BigInteger. Only minValue fails the range test and throws,
     * because its absolute value, 2^63, exceeds Long.MAX_VALUE.
     */
    public TimeSpan2 duration() {
        BigInteger bigIntegerTicks = BigInteger.valueOf(this.getTicks()).abs();
        if (!(bigIntegerTicks.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0
                && bigIntegerTicks.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) >= 0)) {
            throw new OverflowException("This TimeSpan value is MinValue so you cannot get the duration.");
        }
        return new TimeSpan2(bigIntegerTicks.longValue());
    }

    /**
     * Matches any TimeSpan2 with equal ticks, which agrees with hashCode, since that is computed
     * from ticks alone.
     */
    @Override
    public boolean equals(Object value) {
        if (!(value instanceof TimeSpan2)) {
            return false;
        }
        TimeSpan2 that = (TimeSpan2)value;
        return ticks == that.ticks;
    }

    /**
     * Both arguments must be non-null here, as in areEqual and isNotEqual; valueEquals is the form
     * that accepts null.
     */
    public static boolean isEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return t1.ticks == t2.ticks;
    }

    public static TimeSpan2 fromDays(double value) {
        return fromScaled(value, ticksPerDay);
    }

    public static TimeSpan2 fromHours(double value) {
        return fromScaled(value, ticksPerHour);
    }

    public static TimeSpan2 fromMinutes(double value) {
        return fromScaled(value, ticksPerMinute);
    }

    public static TimeSpan2 fromSeconds(double value) {
        return fromScaled(value, ticksPerSecond);
    }

    public static TimeSpan2 fromMilliseconds(double value) {
        return fromScaled(value, ticksPerMillisecond);
    }

    /**
     * Works in whole milliseconds: scale / ticksPerMillisecond is the unit's size in ms, the
     * product is rounded half up, and the result is scaled back to ticks, so anything below a
     * millisecond is dropped. Example: fromSeconds(1.5) gives 1.5 × 1000 = 1500 ms, which is
     * 15,000,000 ticks, while fromMilliseconds(0.4) rounds to 0.
     */
    private static TimeSpan2 fromScaled(double value, long scale) {
        if (DoubleUtils.isNaN(value)) {
            throw new ArgumentException("Value cannot be NaN.", "value");
        }

        // Rejects infinities and values whose size, in the caller's unit, exceeds the long tick
        // range. The scaled product can still leave that range, which the check after rounding
        // catches.
        if (DoubleUtils.isNegativeInfinity(value) || DoubleUtils.isPositiveInfinity(value) || value < TimeSpan2.minValue.getTicks() || value > TimeSpan2.maxValue.getTicks()) {
            throw new OverflowException("Outside range [MinValue,MaxValue]");
        }

        BigDecimal ticks = BigDecimal.valueOf((value * (scale / ticksPerMillisecond))).setScale(0, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(ticksPerMillisecond));
        if (ticks.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0 || ticks.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }

        return new TimeSpan2(ticks.longValue());
    }

    public static TimeSpan2 fromTicks(long ticks) {
        return new TimeSpan2(ticks);
    }

    @Override
    public int hashCode() {
        return Int64Helper.hash(ticks);
    }

    /**
     * minValue has no positive counterpart in a long, and negating it would wrap back to itself,
     * so that case throws instead.
     */
    public TimeSpan2 negate() {
        if (this.ticks == TimeSpan2.minValue.ticks) {
            throw new OverflowException("This TimeSpan value is MinValue and cannot be negated.");
        }
        return new TimeSpan2(-this.ticks);
    }

    /**
     * Runs the parser in throwing mode (false), and the parser writes a new span into ts[0].
     * Copying that span into result returns a fresh instance that belongs to the caller.
     */
    public static TimeSpan2 parse(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        TimeSpan2 result = new TimeSpan2();
        TimeSpanParser parser = new TimeSpanParser(s);
        TimeSpan2[] ts = {result};
        parser.tryParse(false, ts);
        ts[0].copyTo(result);
        return result;
    }

    /**
     * result[0] must already hold a writable span, because both the null path and the parser write
     * zero into it with copyTo, which throws for the read-only singletons. On success the parser
     * replaces result[0] with a new object.
     */
    public static boolean tryParse(String s, TimeSpan2[] result) {
        if (s == null) {
            zero.copyTo(result[0]);
            return false;
        }

        TimeSpanParser parser = new TimeSpanParser(s);
        return parser.tryParse(true, result);
    }

    /**
     * Subtracts in BigInteger so that a difference below Long.MIN_VALUE is caught before
     * narrowing.
     */
    public TimeSpan2 subtract2(TimeSpan2 ts) {
        BigInteger ticks = BigInteger.valueOf(this.ticks).subtract(BigInteger.valueOf(ts.getTicks()));
        if (ticks.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }

        return new TimeSpan2(ticks.longValue());
    }

    /**
     * Writes [-][d.]hh:mm:ss[.fffffff], using absolute component values after a single leading
     * sign. Example: 1 day, 2 h, 3 min and 4.5 s gives 1.02:03:04.5000000, because 4.5 s leaves
     * 5,000,000 ticks below the second, printed as seven digits.
     */
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2(14);
        if (this.ticks < 0) {
            sb.append('-');
        }
        // Days
        if (this.getDays() != 0) {
            sb.appendInt(Math.abs(this.getDays()));
            sb.append('.');
        }

        // Hours
        sb.append(IntUtils.formatIntWithFormat(Math.abs(this.getHours()), "D2"));
        sb.append(':');
        // Minutes
        sb.append(IntUtils.formatIntWithFormat(Math.abs(this.getMinutes()), "D2"));
        sb.append(':');
        // Seconds
        sb.append(IntUtils.formatIntWithFormat(Math.abs(this.getSeconds()), "D2"));
        // Ticks
        int value = (int) Math.abs(this.ticks % ticksPerSecond);
        if (value != 0) {
            sb.append('.');
            sb.append(IntUtils.formatIntWithFormat(value, "D7"));
        }
        return sb.toString();
    }

    /**
     * A null on either side gives null instead of throwing; the right operand is copied before
     * add4 runs.
     */
    public static TimeSpan2 sum(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 != null && t2 != null) {
            return t1.add4(t2.copy());
        }
        return null;
    }

    public static boolean areEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return t1.ticks == t2.ticks;
    }

    /**
     * These ordering helpers return false when either side is null, so neither isGreater nor
     * isLessOrEqual holds against a null.
     */
    public static boolean isGreater(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 != null && t2 != null) {
            return (t1.ticks > t2.ticks);
        }
        return false;
    }

    public static boolean isGreaterOrEqual(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 != null && t2 != null) {
            return (t1.ticks >= t2.ticks);
        }
        return false;
    }

    public static boolean isNotEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return t1.ticks != t2.ticks;
    }

    public static boolean isLess(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 != null && t2 != null) {
            return (t1.ticks < t2.ticks);
        }
        return false;
    }

    public static boolean isLessOrEqual(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 != null && t2 != null) {
            return (t1.ticks <= t2.ticks);
        }
        return false;
    }

    /**
     * Like sum, this returns null when either argument is null, and it copies the right operand
     * before subtract2 runs.
     */
    public static TimeSpan2 difference(TimeSpan2 t1, TimeSpan2 t2) {
        if (t1 != null && t2 != null) {
            return t1.subtract2(t2.copy());
        }
        return null;
    }

    public static TimeSpan2 unaryNegation(TimeSpan2 t) {
        return t.negate();
    }

    public static TimeSpan2 unaryPlus(TimeSpan2 t) {
        return t;
    }

    // Names some callers use for the operators above.
    public static TimeSpan2 add(TimeSpan2 t1, TimeSpan2 t2) {
        return sum(t1, t2);
    }

    public static TimeSpan2 combine(TimeSpan2 t1, TimeSpan2 t2) {
        return sum(t1, t2);
    }

    public static TimeSpan2 subtract(TimeSpan2 t1, TimeSpan2 t2) {
        return difference(t1, t2);
    }

    public static TimeSpan2 negate(TimeSpan2 t) {
        return unaryNegation(t);
    }

    public static boolean areNotEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return isNotEqual(t1, t2);
    }

    public static boolean greaterOrEqual(TimeSpan2 t1, TimeSpan2 t2) {
        return isGreaterOrEqual(t1, t2);
    }

    public static boolean isLessThan(TimeSpan2 t1, TimeSpan2 t2) {
        return isLess(t1, t2);
    }

    public TimeSpan2 cloneSpan() {
        return copy();
    }

    /**
     * Overwrites target in place. This is the only code after construction that changes ticks, and
     * it refuses the identity-registered singletons so that the shared constants never change.
     */
    public void copyTo(TimeSpan2 target) {
        if (readOnlyInstances.contains(target)) {
            throw new InvalidOperationException("Cannot clone into read-only value");
        }
        target.ticks = this.ticks;
    }

    /**
     * Copies into a fresh instance that is not in the read-only set, so the check in copyTo never
     * fires here.
     */
    public TimeSpan2 copy() {
        TimeSpan2 result = new TimeSpan2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * The cast means anything other than a TimeSpan2 throws ClassCastException.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((TimeSpan2) obj);
    }

    public static TimeSpan2 ofTicks(long value) {
        return new TimeSpan2(value);
    }

    /**
     * A null span counts as zero here, whereas the ordering helpers return false for null.
     */
    public static long ticksOf(TimeSpan2 value) {
        if (value == null) {
            return 0;
        }
        return value.ticks;
    }

    public static double totalMillisecondsOf(TimeSpan2 value) {
        if (value == null) {
            return 0;
        }
        return value.getTotalMilliseconds();
    }

    /**
     * A non-TimeSpan2 argument fails the cast with ClassCastException, while null reaches
     * compareWith and returns 1.
     */
    @Override
    public int compareTo(Object obj) {
        return compareWith((TimeSpan2) obj);
    }

    /**
     * Reads one string in a single pass: position advances as each piece is consumed, and
     * errorKind records the first format or overflow problem while the scan goes on. This lets
     * tryParse decide once, at the end, whether to throw or return false.
     */
    private static class TimeSpanParser {
        private String input;
        private int position = 0;
        private int length;
        private int errorKind;

        public TimeSpanParser(String input) {
            this.input = input;
            length = this.input.length();
        }

        public boolean isAtEnd() {
            return position >= length;
        }

        private void skipWhitespace() {
            while (!isAtEnd() && Char2.isWhiteSpace2(input, position)) {
                ++position;
            }
        }

        private boolean consumeSign() {
            boolean foundNegativeSign = false;
            if (!isAtEnd() && input.charAt(position) == '-') {
                foundNegativeSign = true;
                ++position;
            }
            return foundNegativeSign;
        }

        /**
         * Accumulates in a long so it can notice when the value passes Integer.MAX_VALUE; it then
         * records OVERFLOW and stops without consuming that digit. With allowLeadingZeroes true,
         * an empty run of digits yields 0 with no error, which lets minutes and seconds be left
         * out.
         */
        private int parseNumber(boolean allowLeadingZeroes) {
            if (allowLeadingZeroes && isAtEnd()) {
                return 0;
            }
            long result = 0;
            int numDigits = 0;
            while (!isAtEnd() && Char2.isDigit(input, position)) {
                result = 10 * result + (input.charAt(position)) - '0';
                if (result > Integer.MAX_VALUE) {
                    setError(ParseError.OVERFLOW);
                    break;
                }
                ++position;
                ++numDigits;
            }
            if (!allowLeadingZeroes && numDigits == 0) {
                setError(ParseError.FORMAT);
            }
            return (int) result;
        }

        private boolean consumeDot() {
            if (isAtEnd()) {
                return false;
            }
            if (input.charAt(position) == '.') {
                ++position;
                return true;
            }
            return false;
        }

        /**
         * At end of input nothing is recorded, even when the colon is required, so a bare number
         * such as 12 passes.
         */
        private void consumeColon(boolean optional) {
            if (!isAtEnd()) {
                if (input.charAt(position) == ':') {
                    ++position;
                } else if (!optional) {
                    setError(ParseError.FORMAT);
                }
            }
        }

        /**
         * Reads at most seven digits, each worth a tenth of the one before. The first digit is
         * weighted 1,000,000 ticks (0.1 s), so .5 gives 5,000,000 ticks and .0000001 gives 1.
         * Digits beyond the seventh are left unread, and the end-of-input check then flags them as
         * a format error.
         */
        private long parseFraction() {
            long result = 0;
            long mult = 1000000;
            int numDigits = 0;
            while (mult > 0 && !isAtEnd() && Char2.isDigit(input, position)) {
                result += (input.charAt(position) - '0') * mult;
                ++position;
                mult /= 10;
                ++numDigits;
            }
            if (numDigits == 0) {
                setError(ParseError.FORMAT);
            }
            return result;
        }

        private void setError(int error) {
            if (errorKind != ParseError.NONE) {
                // first error wins
                return;
            }
            errorKind = error;
        }

        /**
         * Overflow and out-of-range components take precedence over format errors. fThrow true
         * makes errors return false; false makes them throw OverflowException or FormatException.
         * Days are not range-checked here.
         */
        private boolean validateTime(int hour, int minute, int second, boolean fThrow) {
            if (errorKind == ParseError.OVERFLOW || hour > 23 || minute > 59 || second > 59) {
                if (fThrow) {
                    return false;
                }
                throw new OverflowException("Invalid time data.");
            } else if (errorKind == ParseError.FORMAT) {
                if (fThrow) {
                    return false;
                } else {
                    throw new FormatException("Invalid format for TimeSpan.Parse.");
                }
            }
            return true;
        }

        public boolean tryParse(boolean fThrow, TimeSpan2[] result) {
            // Reset first, so a false return leaves zero in the result.
            TimeSpan2.zero.copyTo(result[0]);
            skipWhitespace();
            boolean fNegate = consumeSign();
            int days = parseNumber(false);
            long fraction;
            int hours;
            int minutes;
            int seconds;

            // The first number is days only when a dot follows it. If more input follows without a
            // dot, the number was really the hours; if input ends after it, it stays as days.
            // Example: 5 gives 5 days, 1:30 gives 1 h 30 min, and 1.02:03:04.5 gives 1 day, 2 h, 3
            // min, 4 s and 5,000,000 fraction ticks.
            if (consumeDot()) {
                hours = parseNumber(true);
            } else if (!isAtEnd()) {
                hours = days;
                days = 0;
            } else {
                hours = 0;
            }

            consumeColon(false);

            // Seconds are read only when some minute digits were consumed, so 1: yields 1 h with
            // minutes and seconds both 0.
            int oldPosition = position;
            minutes = parseNumber(true);

            if (oldPosition < position) {
                consumeColon(true);
                seconds = parseNumber(true);
            } else {
                seconds = 0;
            }

            if (consumeDot()) {
                fraction = parseFraction();
            } else {
                fraction = 0;
            }

            skipWhitespace();
            if (!isAtEnd()) {
                setError(ParseError.FORMAT);
            }

            if (!validateTime(hours, minutes, seconds, fThrow)) {
                return false;
            }

            long tmpTicks = 0;
            long[] l = new long[]{tmpTicks};
            // Milliseconds are passed as 0 because the fraction is added afterwards in ticks,
            // which keeps its 100-ns precision.
            boolean overflow = !TimeSpan2.tryBuildTicks(days, hours, minutes, seconds, 0, false, l);
            tmpTicks = l[0];
            if (overflow) {
                return false;
            }

            BigInteger bigIntegerFraction = BigInteger.valueOf(fraction);
            BigInteger bigIntegerTmpTicks = BigInteger.valueOf(tmpTicks);
            // The sign applies to the whole span. Example: -0:00:01.5 gives tmpTicks 10,000,000
            // and fraction 5,000,000, so the total is -15,000,000.
            BigInteger total = fNegate ? bigIntegerTmpTicks.negate().subtract(bigIntegerFraction) : bigIntegerTmpTicks.add(bigIntegerFraction);
            if (!(total.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0 && total.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) >= 0)) {
                if (fThrow) {
                    return false;
                }
                throw new OverflowException();
            }

            long ticksResult = total.longValue();
            result[0] = new TimeSpan2(ticksResult);
            return true;
        }
    }

    /**
     * Plain int codes with None as 0, so a new parser's errorKind starts out as no error; the
     * static block registers their names with EnumBase.
     */
    private static final class ParseError extends EnumBase {
        public static final int NONE = 0;
        public static final int FORMAT = 1;
        public static final int OVERFLOW = 2;

        static {
            register(new EnumBase.ConstantEnumBuilder(ParseError.class, Integer.class) {
                {
                    addConstant("None", NONE);
                    addConstant("Format", FORMAT);
                    addConstant("Overflow", OVERFLOW);
                }
            });
        }
    }
}
