package com.belvovio.editor.internal.layout4;

/**
 * Byte constants for the two shape markup kinds. length equals the number of entries getValues
 * returns.
 */
public final class ShapeMarkupLanguage
{
    /**
     * Indicates that the shape is Office Open XML (DrawingML).
     */
    public static final byte DML = 0;

    /**
     * Indicates that the shape is Vector Markup Language (VML).
     */
    public static final byte VML = 1;

    /**
     * Number of constants defined by this class.
     */
    public static final int length = 2;

    /**
     * Returns a string representation of the {@link ShapeMarkupLanguage} enum value.
     * @return String that represents enum value.
     */
    public static String getName(byte value)
    {
        if (value == ShapeMarkupLanguage.DML)
            return "DML";
        if (ShapeMarkupLanguage.VML == value)
            return "VML";
        // Any byte other than 0 or 1 yields this message instead of an exception.
        return "Unknown ShapeMarkupLanguage value.";
    }

    /**
     * Returns a string representation of the {@link ShapeMarkupLanguage} enum value.
     * @return String that represents enum value.
     */
    public static String toString(byte value)
    {
        // Makes the same checks as getName but returns mixed-case names.
        if (value == ShapeMarkupLanguage.DML)
            return "Dml";
        if (ShapeMarkupLanguage.VML == value)
            return "Vml";
        return "Unknown ShapeMarkupLanguage value.";
    }

    public static byte[] getValues()
    {
        return new byte[] { ShapeMarkupLanguage.DML, ShapeMarkupLanguage.VML };
    }

    /**
     * Matches exactly and case-sensitively on the upper-case names from getName. Null or other
     * text throws IllegalArgumentException.
     */
    public static byte fromName(String name)
    {
        if ("DML".equals(name))
            return ShapeMarkupLanguage.DML;
        if ("VML".equals(name))
            return ShapeMarkupLanguage.VML;
        throw new IllegalArgumentException("Unknown ShapeMarkupLanguage name.");
    }

    /**
     * Prevents instantiation of this constant class.
     */
    private ShapeMarkupLanguage()
    {
    }
}
