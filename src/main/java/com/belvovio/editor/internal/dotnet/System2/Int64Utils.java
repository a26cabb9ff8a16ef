/*
 * Static helpers for 64-bit integers: comparison through BigInteger, parsing through Int64Parser,
 * and formatting through NumberFormatter. compare and compareToObject both rely on toBigInteger,
 * and tryParse wraps parse. The two format methods differ only in using the current culture or a
 * given provider.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

import java.math.BigInteger;

public final class Int64Utils {
    /**
     * Both values go through toBigInteger, which reads negatives as unsigned. So compare(-1, 0) is
     * positive, because -1 maps to 2^64-1.
     */
    public static int compare(
            long a,
            long b) {
        return toBigInteger(a).compareTo(
                toBigInteger(b));
    }

    /**
     * Null sorts below any value, so the result is 1. obj's class must be exactly Long, or
     * ArgumentException is thrown.
     */
    public static int compareToObject(
            long value,
            Object obj) {
        if (obj == null) {
            return 1;
        }

        if (obj.getClass() != Long.class) {
            throw new ArgumentException("Object must be of type Int64");
        }

        return compare(
                value,
                ((Long) obj).longValue());
    }

    /**
     * result must have at least one element and is written only on success. Exceptions of the
     * three caught types become false; any other exception propagates.
     */
    public static boolean tryParse(
            String s,
            int style,
            IFormatProvider2 provider,
            long[] result) {
        try {
            result[0] = parse(s, style, provider);
            return true;
        }
        catch (com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception e) {
            return false;
        }
        catch (OverflowException | OverflowException2 e) {
            return false;
        }
    }

    public static long parse(
            String s,
            int style,
            IFormatProvider2 provider) {
        return Int64Parser.parse(
                s,
                style,
                provider);
    }

    public static String toFormattedString(
            long value,
            String format) {
        return NumberFormatter
                .formatInt64(
                        format,
                        value,
                        CultureInfo2.getCurrentCulture());
    }

    public static String toFormattedStringWith(
            long value,
            String format,
            IFormatProvider2 provider) {
        return NumberFormatter
                .formatInt64(
                        format,
                        value,
                        provider);
    }

    /**
     * A negative value maps to 2^63 + |Long.MIN_VALUE - val|, which equals val + 2^64. For
     * example, Long.MIN_VALUE gives 2^63 and -1 gives 2^64-1. Long.MIN_VALUE - val stays in
     * [MIN+1, 0], so neither the subtraction nor abs overflows.
     */
    public static BigInteger toBigInteger(
            long val) {
        BigInteger result;

        if (val >= 0) {
            result = BigInteger.valueOf(val);
        } else {
            result = BigInteger.valueOf(Long.MAX_VALUE)
                    .add(
                            BigInteger.ONE)
                    .add(
                            (BigInteger.valueOf(Long.MIN_VALUE - val)).abs());
        }

        return result;
    }
}
