package com.belvovio.editor.internal.layout4;

/**
 * Integer constants stand in for an enum here. DEFAULT shares the value 0 with SINGLE, so there
 * are five distinct values but six names, and length counts the names.
 */
public final class ShapeLineStyle
{
    /// <summary>
    /// Specifies that the border is a single line.
    /// </summary>
    public static final int SINGLE = 0;

    /// <summary>
    /// Specifies that the border is double.
    /// </summary>
    public static final int DOUBLE = 1;

    /// <summary>
    /// Specifies that the border is drawn as a thick line next to a thin line.
    /// </summary>
    public static final int THICK_THIN = 2;

    /// <summary>
    /// Specifies that the border is drawn as a thin line next to a thick line.
    /// </summary>
    public static final int THIN_THICK = 3;

    /// <summary>
    /// Specifies that the border is triple.
    /// </summary>
    public static final int TRIPLE = 4;

    /// <summary>
    /// Specifies that the border is a single line (default value).
    /// </summary>
    public static final int DEFAULT = 0;

    /// <summary>
    /// Number of constants defined by this class.
    /// </summary>
    public static final int length = 6;

    /// <summary>
    /// Returns a string representation of the {@link ShapeLineStyle} enum value.
    /// </summary>
    /// <returns>String that represnts enum value.</returns>
    public static String getName(int value)
    {
        switch (value)
        {
            // Value 0 belongs to both SINGLE and DEFAULT, so one combined name is returned.
            // fromName accepts only the separate names, not this combined text.
            case 0:
                return "SINGLE | DEFAULT";
            case 1:
                return "DOUBLE";
            case 2:
                return "THICK_THIN";
            case 3:
                return "THIN_THICK";
            case 4:
                return "TRIPLE";
            // Unknown values yield a message string instead of an exception.
            default:
                return "Unknown ShapeLineStyle value.";
        }
    }

    /**
     * Returns all six names, so 0 appears twice, once for SINGLE and once for DEFAULT.
     */
    public static int[] getValues()
    {
        return new int[] { ShapeLineStyle.SINGLE, ShapeLineStyle.DOUBLE, ShapeLineStyle.THICK_THIN, ShapeLineStyle.THIN_THICK, ShapeLineStyle.TRIPLE,
                ShapeLineStyle.DEFAULT };
    }

    /**
     * Matching is exact and case-sensitive, and both "SINGLE" and "DEFAULT" give 0. Null or any
     * other text throws IllegalArgumentException.
     */
    public static int fromName(String name)
    {
        if ("SINGLE".equals(name))
            return ShapeLineStyle.SINGLE;
        if ("DOUBLE".equals(name))
            return ShapeLineStyle.DOUBLE;
        if ("THICK_THIN".equals(name))
            return ShapeLineStyle.THICK_THIN;
        if ("THIN_THICK".equals(name))
            return ShapeLineStyle.THIN_THICK;
        if ("TRIPLE".equals(name))
            return ShapeLineStyle.TRIPLE;
        if ("DEFAULT".equals(name))
            return ShapeLineStyle.DEFAULT;
        throw new IllegalArgumentException("Unknown ShapeLineStyle name.");
    }

    /**
     * Prevents instantiation of this constant class.
     */
    private ShapeLineStyle() {}

    /// <summary>
    /// Returns a string representation of the {@link ShapeLineStyle} enum value.
    /// </summary>
    /// <returns>String that represnts enum value.</returns>
    public static String toString(int value)
    {
        switch (value)
        {
            // Returns mixed-case names, unlike the upper-case ones from getName. fromName does not
            // accept these names.
            case 0:
                return "Single | Default";
            case 1:
                return "Double";
            case 2:
                return "ThickThin";
            case 3:
                return "ThinThick";
            case 4:
                return "Triple";
            default:
                return "Unknown ShapeLineStyle value.";
        }
    }
}
