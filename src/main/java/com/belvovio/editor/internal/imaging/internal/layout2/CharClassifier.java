/*
 * Decides whether a character may stand as the first or the second member of a pair, using a code
 * list and a list of Unicode ranges per side, and carries a weight for the caller. Each check
 * searches that side's code list first, then tests the character against every range; the String
 * overloads use only the first character and return false for an empty string once the code search
 * misses.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public class CharClassifier
{
    private UnicodeRange[] firstRanges;
    private UnicodeRange[] secondRanges;
    private int[] firstCodes;
    private int[] secondCodes;
    private float weight;

    public float getWeight()
    {
        return weight;
    }

    /**
     * The code arrays are kept as passed in and the binary searches below run on copies of them,
     * so the codes must be supplied in ascending order.
     */
    public CharClassifier(int[] leftCodes, int[] rightCodes, UnicodeRange[] leftRanges, UnicodeRange[] rightRanges, float weight)
    {
        firstCodes = leftCodes;
        secondCodes = rightCodes;
        firstRanges = leftRanges;
        secondRanges = rightRanges;
        this.weight = weight;
        if (leftCodes != null) ArrayUtils.sort(ArrayUtils.copyOf(firstCodes));
        if (rightCodes != null) ArrayUtils.sort(ArrayUtils.copyOf(secondCodes));
    }

    public boolean allowsFirst(int leftCode, String oneCharString)
    {
        if (firstCodes != null)
        {
            int index = ArrayUtils.binarySearch(ArrayUtils.copyOf(firstCodes), leftCode);
            if (index >= 0)
            {
                return true;
            }
        }

        if (oneCharString.length() < 1) return false;
        char leftChar = oneCharString.charAt(0);
        // Range arrays must be non-null whenever the code search misses, since the loop reads
        // their length.
        for (int i = 0; i < firstRanges.length; i++)
        {
            if (firstRanges[i].containsCodePoint(leftChar))
            {
                return true;
            }
        }

        return false;
    }

    public boolean allowsFirst(int leftCode, char leftChar)
    {
        if (firstCodes != null)
        {
            int index = ArrayUtils.binarySearch(ArrayUtils.copyOf(firstCodes), leftCode);
            if (index >= 0)
            {
                return true;
            }
        }

        for (int i = 0; i < firstRanges.length; i++)
        {
            if (firstRanges[i].containsCodePoint(leftChar))
            {
                return true;
            }
        }

        return false;
    }

    public boolean allowsSecond(int rightCode, String oneCharString)
    {
        if (secondCodes != null)
        {
            int index = ArrayUtils.binarySearch(ArrayUtils.copyOf(secondCodes), rightCode);
            if (index >= 0)
            {
                return true;
            }
        }

        if (oneCharString.length() < 1) return false;
        char rightChar = oneCharString.charAt(0);
        for (int i = 0; i < secondRanges.length; i++)
        {
            if (secondRanges[i].containsCodePoint(rightChar))
            {
                return true;
            }
        }

        return false;
    }

    public boolean allowsSecond(int rightCode, char rightChar)
    {
        if (secondCodes != null)
        {
            int index = ArrayUtils.binarySearch(ArrayUtils.copyOf(secondCodes), rightCode);
            if (index >= 0)
            {
                return true;
            }
        }

        for (int i = 0; i < secondRanges.length; i++)
        {
            if (secondRanges[i].containsCodePoint(rightChar))
            {
                return true;
            }
        }

        return false;
    }
}
