/*
 * Defines the three OOXML specification levels a document can target as int constants 0, 1 and 2,
 * with static helpers to turn a value into its constant name or display name, to parse a constant
 * name back, and to list every value. OoxmlSaveOptions switches on exactly these three values in
 * its compliance getter and setter and throws for any other.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Compliance to one of versions of OOXML format specification.
 */
public final class OoxmlCompliance
{
    /**
     * The private constructor keeps the class from being created, so only its static members are
     * used.
     */
    private OoxmlCompliance()
    {
    }

    /**
     * Reflects the version 2006 of the ECMA 376 specification.
     */
    public static final int ECMA_376_2006 = 0;

    /**
     * Reflects the first transitional version of the ISO/IEC 29500:2008 specification.
     */
    public static final int ISO_29500_2008_TRANSITIONAL = 1;

    /**
     * Reflects the strict version of the ISO/IEC 29500:2008 specification.
     */
    public static final int ISO_29500_2008_STRICT = 2;

    /**
     * Equals the number of constants; because the values run from 0 to 2 with no gaps, a valid
     * value v satisfies 0 <= v < length.
     */
    public static final int length = 3;

    /**
     * An unknown value returns a message string instead of throwing; for example, getName(1) gives
     * "ISO_29500_2008_TRANSITIONAL".
     */
    public static String getName(int value)
    {
        switch (value)
        {
            case ECMA_376_2006:
                return "ECMA_376_2006";
            case ISO_29500_2008_TRANSITIONAL:
                return "ISO_29500_2008_TRANSITIONAL";
            case ISO_29500_2008_STRICT:
                return "ISO_29500_2008_STRICT";
            default:
                return "Unknown OoxmlCompliance value.";
        }
    }

    /**
     * The spelling differs from getName, for example 2 gives "Iso29500_2008_Strict", and fromName
     * does not accept these forms.
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case ECMA_376_2006:
                return "Ecma376_2006";
            case ISO_29500_2008_TRANSITIONAL:
                return "Iso29500_2008_Transitional";
            case ISO_29500_2008_STRICT:
                return "Iso29500_2008_Strict";
            default:
                return "Unknown OoxmlCompliance value.";
        }
    }

    /**
     * Matching is exact and case-sensitive against the getName spellings, so fromName(getName(v))
     * == v for each constant, while null throws IllegalArgumentException.
     */
    public static int fromName(String name)
    {
        if ("ECMA_376_2006".equals(name)) return ECMA_376_2006;
        if ("ISO_29500_2008_TRANSITIONAL".equals(name)) return ISO_29500_2008_TRANSITIONAL;
        if ("ISO_29500_2008_STRICT".equals(name)) return ISO_29500_2008_STRICT;
        throw new IllegalArgumentException("Unknown OoxmlCompliance name.");
    }

    /**
     * A new array is built on each call, in ascending value order.
     */
    public static int[] getValues()
    {
        return new int[] {
        ECMA_376_2006,
        ISO_29500_2008_TRANSITIONAL,
        ISO_29500_2008_STRICT
        };
    }
}
