/*
 * Prime-number helpers for sizing hash tables. getPrime returns the smallest prime in the fixed
 * ascending table that is at least the requested size, and falls back to a trial-division search
 * with isPrime beyond the table. expandPrime doubles a size and rounds it up through getPrime,
 * capping at MaxPrimeArrayLength.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@ApiStatic
@DocReference(name = "T:System.Collections.HashHelpers")
public class HashHelpers {

    @ConstantField
    @ApiMember
    @DocReference(name = "F:System.Collections.HashHelpers.HashCollisionThreshold")
    public static final int HashCollisionThreshold = 100;

    /**
     * getPrime's search skips any prime p where p - 1 is a multiple of this value.
     */
    @ConstantField
    @ApiField
    @DocReference(name="F:System.Collections.HashHelpers.HashPrime")
    private static final int HashPrime = 101;

    /**
     * Upper cap used by expandPrime; the literal 2146435069 there is this same value written in
     * decimal.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:System.Collections.HashHelpers.MaxPrimeArrayLength")
    public static final int MaxPrimeArrayLength = 0x7FEFFFFD;

    /**
     * Ascending table that getPrime reads in order; its first entry, 3, is what getMinPrime
     * returns.
     */
    @DocReference(name = "F:System.Collections.HashHelpers.primes")
    @FieldMarker
    @ApiStatic
    @ApiMember
    public static final int[] primes = new int[] {
            3, 7, 11, 17, 23, 29, 37, 47, 59, 71, 89, 107, 131, 163, 197, 239, 293, 353, 431,
            521, 631, 761, 919, 1103, 1327, 1597, 1931, 2333, 2801, 3371, 4049, 4861, 5839, 7013,
            8419, 10103, 12143, 14591, 17519, 21023, 25229, 30293, 36353, 43627, 52361, 62851,
            75431, 90523, 108631, 130363, 156437, 187751, 225307, 270371, 324449, 389357, 467237,
            560689, 672827, 807403, 968897, 1162687, 1395263, 1674319, 2009191, 2411033, 2893249,
            3471899, 4166287, 4999559, 5999471, 7199369
    };


    @ApiMember
    @ApiStatic
    @DocReference(name = "M:System.Collections.HashHelpers.IsPrime(int)")
    public static boolean isPrime(int candidate) {
        // Odd candidates get trial division; an even candidate counts as prime only when it equals
        // 2.
        if ((candidate & 1) != 0) {
            // Divisors need only reach the square root. For 49 the limit is 7 and 49 % 7 == 0, so
            // the result is false; for 53 the limit is 7 and none of 3, 5 or 7 divides it, so the
            // result is true.
            int limit = TypeHelper.round(MathHelper.sqrt(candidate), 14);

            for(int divisor = 3; divisor <= limit; divisor += 2) {
                if (candidate % divisor == 0) {
                    return false;
                }
            }

            return true;
        } else {
            return candidate == 2;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(name = "M:System.Collections.HashHelpers.GetPrime(int)")
    public static int getPrime(int min) {
        // Negative sizes are rejected with InvalidOperationException2 before any lookup.
        if (min < 0) {
            throw new InvalidOperationException2("Arg_HTCapacityOverflow");
        } else {
            int candidate;
            for (int i = 0; i < primes.length; ++i) {
                int prime = primes[i];
                // The first table entry at or above min wins: min 100 gives 107, and min 3 gives
                // 3.
                if (prime >= min) {
                    return prime;
                }
            }

            // Above the table's largest entry, 7199369, the search scans odd numbers starting from
            // min | 1, which rounds an even min up by one, for a prime that passes the HashPrime
            // filter.
            for (candidate = min | 1; candidate < Integer.MAX_VALUE; candidate += 2) {
                if (isPrime(candidate) && (candidate - 1) % HashPrime != 0) {
                    return candidate;
                }
            }

            // Reached only if the scan reaches Integer.MAX_VALUE without a match; min is then
            // returned unchanged.
            return min;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(name = "M:System.Collections.HashHelpers.GetMinPrime()")
    public static int getMinPrime() {
        return primes[0];
    }

    @ApiMember
    @ApiStatic
    @DocReference(name = "M:System.Collections.HashHelpers.ExpandPrime(int)")
    public static int expandPrime(int oldSize) {
        // Doubling overflows int when oldSize is above about 1.07 billion.
        int newSize = 2 * oldSize;
        // Masking with 4294967295L reads newSize as unsigned, so a doubled value that wrapped
        // negative still compares as large; it is capped at 2146435069 unless oldSize is already
        // at least that. Example: oldSize 1,100,000,000 doubles to 2,200,000,000, which is above
        // the cap, so 2146435069 is returned.
        if ((newSize & 4294967295L) > 2146435069 && 2146435069 > oldSize) {
            return 2146435069;
        } else {
            // Otherwise the doubled size is rounded up to a prime: oldSize 7 gives 14, and
            // getPrime returns 17 from the table.
            return getPrime(newSize);
        }
    }
}
