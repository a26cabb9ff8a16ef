/*
 * Declares the two ink rendering codes, 0 and 1, as int constants, with static lookups between
 * code, constant name and display label. An unknown code maps to a message string, while an
 * unknown or null name throws.
 */
package com.belvovio.editor.internal.layout4;

public final class ImlRenderingMode
{
    /**
     * The original drawing will be used.
     */
    public static final int FALLBACK = 0;
    
    /**
     * Render the ink in InkML.
     */
    public static final int INK_ML = 1;
    
    public static final int length = 2;

    private ImlRenderingMode()
    {
    }

    public static String getName(int value)
    {
        switch (value)
        {
        case 0:
            return "FALLBACK";
        case 1:
            return "INK_ML";
        default:
            return "Unknown ImlRenderingMode value.";
        }
    }

    public static String toString(int value)
    {
        switch (value)
        {
        case 0:
            return "Fallback";
        case 1:
            return "InkML";
        default:
            return "Unknown ImlRenderingMode value.";
        }
    }

    /**
     * Accepts only the upper-case constant names, so the label "InkML" from toString is rejected.
     */
    public static int fromName(String name)
    {
        if ("FALLBACK".equals(name))
        {
            return 0;
        }
        if ("INK_ML".equals(name))
        {
            return 1;
        }

        throw new IllegalArgumentException("Unknown ImlRenderingMode name.");
    }

    public static int[] getValues()
    {
        return new int[] {0, 1};
    }
}
