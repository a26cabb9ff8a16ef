/*
 * Tolerance-based comparisons for float and double values with a fixed epsilon of 0.00001, an
 * inclusive int range check, and a search for a byte pattern inside a byte array. Equality checks
 * use strict less-than and inequality checks use strict greater-than. isLessThan and the near-zero
 * checks are built on these.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

import java.util.Arrays;

/// <summary>
/// Core functions related to the handling of floats.
/// </summary>
public class FloatUtil
{
    public static boolean isFloatEqual(float a, float b)
    {
        return msMath.abs(a - b) < 0.00001f;
    }

    public static boolean isFloatNotEqual(float a, float b) {
        // This is not the negation of isFloatEqual: a difference of exactly 0.00001f makes both
        // methods return false.
        return msMath.abs(a - b) > 0.00001f;
    }

    public static boolean isDoubleEqual(double a, double b)
    {
        return msMath.abs(a - b) < 0.00001;
    }

    public static boolean isDoubleNotEqual(double a, double b)
    {
        return isDifferenceExceeding(a, b, 0.00001);
    }

    public static boolean isDifferenceExceeding(double a, double b, double accuracy)
    {
        return msMath.abs(a - b) > accuracy;
    }

    /**
     * a lies below b by more than the tolerance of isDoubleEqual.
     */
    public static boolean isLessThan(double a, double b)
    {
        // Example: for 1.0 and 1.000001 the difference is within the tolerance, so this returns
        // false even though a < b.
        return a < b && !isDoubleEqual(a, b);
    }

    public static boolean isNearZero(double a)
    {
        // NB: NaN and Infinity are explicitly treated as not near zero
        return !DoubleExtensions.isNaN(a) && !DoubleExtensions.isInfinity(a) && msMath.abs(a) < 0.00001;
    }

    public static boolean isNotNearZero(double a)
    {
        return !isNearZero(a);
    }

    public static boolean isFloatNearZero(float a)
    {
        // NB: NaN and Infinity are explicitly treated as not near zero
        return !SingleExtensions.isNaN(a) && !SingleExtensions.isInfinity(a) && msMath.abs(a) < 0.00001f;
    }

    /**
     * Both bounds are inclusive, and if low is greater than high no value is in range.
     */
    public static boolean isInRange(int value, int low, int high)
    {
        return value >= low && value <= high;
    }


    public static int indexOfSequence(byte input[], byte target[], int startIdx)
    {
        int res = -1;

        if (CollectionUtils.isEmpty(Arrays.asList(new byte[][] {input})))
        {
            throw new ArgumentException("Input array cannot be NULL or empty", "input");
        }

        if (CollectionUtils.isEmpty(Arrays.asList(new byte[][] {target})))
        {
            throw new ArgumentException("Target array cannot be NULL or empty", "target");
        }

        if (startIdx < 0)
        {
            throw new IllegalArgumentException("Start index cannot be negative");
        }

        if (startIdx >= input.length)
        {
            throw new IllegalArgumentException("Start index cannot exceed the length of the input array");
        }

        // Each position from startIdx whose byte equals the first target byte is checked for a
        // full match in place, and the first full match wins; the result stays -1 when none is
        // found.
        for (int currInputIdx = startIdx; currInputIdx < input.length; currInputIdx++)
        {
            if ((input[currInputIdx] & 0xFF) == (target[0] & 0xFF))
            {
                // Single-element array handling
                if (target.length == 1)
                {
                    res = currInputIdx;
                    break;
                }

                int iterIdx = currInputIdx + 1;

                int targetIdx = 1;
                int matches = 0;
                boolean isDiscrepancy = false;

                // This loop stops at the end of input as well, so a target that would run past the
                // end fails the matches check below.
                while (iterIdx < input.length && targetIdx < target.length)
                {
                    if ((input[iterIdx] & 0xFF) == (target[targetIdx] & 0xFF))
                    {
                        matches++;
                        iterIdx++;
                        targetIdx++;
                    }
                    else
                    {
                        isDiscrepancy = true;
                        break;
                    }
                }

                // Example: input {1,2,3}, target {2,3}, start 0; at index 1 one further byte
                // matches, 1 + 1 equals 2, so the result is 1.
                if (!isDiscrepancy && matches + 1 == target.length)
                {
                    res = currInputIdx;
                    break;
                }
            }
        }

        return res;
    }



}
