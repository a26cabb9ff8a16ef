/*
 * Maps the two integer codes for a comparison target, the current or the new document, to and from
 * text. getName and fromName convert between a code and its upper-case constant name, toString
 * gives a display form, and getValues with length lists the valid codes.
 */
package com.belvovio.editor.internal.c.a.w;

/**
 Constants for the comparison target: the current or the new document.
*/
public final class ComparisonTargetType
{
    /**
     Current document.
    */
    public static final int CURRENT = 0;
    /**
     New document.
    */
    public static final int NEW = 1;

    private ComparisonTargetType()
    {
    }

    /**
     * Any code other than 0 or 1 yields a message string instead of throwing, so callers cannot
     * tell failure apart without checking the result.
     */
    public static String getName(int value)
    {
        String stringValue;

        switch (value)
        {
            case CURRENT:
            {
                stringValue = "CURRENT";
                break;
            }
            case NEW:
            {
                stringValue = "NEW";
                break;
            }

            default:
            {
                stringValue = "Unknown ComparisonTargetType value.";
                break;
            }
        }

        return stringValue;
    }

    /**
     * Gives the capitalised display form, for example 1 gives "New" where getName gives "NEW".
     */
    public static String toString(int value)
    {
        String stringValue;

        switch (value)
        {
            case CURRENT:
            {
                stringValue = "Current";
                break;
            }
            case NEW:
            {
                stringValue = "New";
                break;
            }

            default:
            {
                stringValue = "Unknown ComparisonTargetType value.";
                break;
            }
        }

        return stringValue;
    }

    /**
     * Matching is exact and case-sensitive, so fromName inverts getName but not toString: "New"
     * throws IllegalArgumentException, as does null.
     */
    public static int fromName(String value)
    {
        if ("CURRENT".equals(value))
        {
            return CURRENT;
        }
        else if ("NEW".equals(value))
        {
            return NEW;
        }
        else
            throw new IllegalArgumentException("Unknown ComparisonTargetType name.");
    }

    /**
     * A new array is built on each call, so changes by a caller do not affect later calls.
     */
    public static int[] getValues()
    {
        return new int[]
        {
            0,
            1
        };
    }

    /**
     * Equals the number of entries getValues returns.
     */
    public static final int length = 2;
}
