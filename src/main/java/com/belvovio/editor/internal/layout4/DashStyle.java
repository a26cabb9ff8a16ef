package com.belvovio.editor.internal.layout4;

/** 
 Represents a Dash style for drawing lines
*/
public final class DashStyle
{
    /** 
     Solid pen line. Draws a dash style for drawing lines line using a repeating pattern.
     Default dash style for drawing lines that represents a solid line.
    */
    public static final int SOLID = 0;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern of short dashes.
    */
    public static final int SHORT_DASH = 1;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern of dots.
    */
    public static final int SHORT_DOT = 2;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern that
     alternates between short dashes and dots.
    */
    public static final int SHORT_DASH_DOT = 3;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern that
     contains a short dash followed by two dots.
    */
    public static final int SHORT_DASH_DOT_DOT = 4;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern of dots.
    */
    public static final int DOT = 5;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern of dashes.
    */
    public static final int DASH = 6;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern of long dashes.
    */
    public static final int LONG_DASH = 7;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern that
     alternates between dashes and dots.
    */
    public static final int DASH_DOT = 8;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern that
     alternates between long dashes and dots.
    */
    public static final int LONG_DASH_DOT = 9;
    /** 
     Draws a dash style for drawing lines line using a repeating pattern that
     contains a long dash followed by two dots.
    */
    public static final int LONG_DASH_DOT_DOT = 10;
    /** 
     Represents a default dash style for drawing lines that represents a solid line.
    */
    public static final int DEFAULT = 0;

    /**
     * Holder of int constants only; it is never instantiated.
     */
    private DashStyle()
    {
    }

    /**
     * Counts the entries of getValues(), DEFAULT included. That is one more than the eleven
     * distinct values 0 through 10, because DEFAULT and SOLID share 0.
     */
    public static final int length = 12;

    /** 
     Returns a String containing the name of the enumerated dash style value that specified in DashStyle.
     
     @param value A dash style value of an enumerated dash style constant.
     @return The enumerated Dash style name for drawing lines.
    */
    public static String getName(int value)
    {
        // Any value outside 0 through 10 falls through to the fixed text below rather than
        // throwing.
        switch (value)
        {
            // SOLID and DEFAULT are both 0. A switch cannot list both as cases, so one label
            // covers both names.
            case SOLID:
                return "SOLID | DEFAULT";
            case SHORT_DASH:
                return "SHORT_DASH";
            case SHORT_DOT:
                return "SHORT_DOT";
            case SHORT_DASH_DOT:
                return "SHORT_DASH_DOT";
            case SHORT_DASH_DOT_DOT:
                return "SHORT_DASH_DOT_DOT";
            case DOT:
                return "DOT";
            case DASH:
                return "DASH";
            case LONG_DASH:
                return "LONG_DASH";
            case DASH_DOT:
                return "DASH_DOT";
            case LONG_DASH_DOT:
                return "LONG_DASH_DOT";
            case LONG_DASH_DOT_DOT:
                return "LONG_DASH_DOT_DOT";
        }

        return "Unknown DashStyle value.";
    }

    /** 
     Returns a String containing the friendly name of the enumerated dash style for drawing lines value that specified in DashStyle.
     
     @param value A dash style for drawing lines value of an enumerated dash style constant.
     @return The enumerated Dash style for drawing lines friendly name.
    */
    public static String toString(int value)
    {
        // This is a static overload taking an int, not an override of Object.toString().
        switch (value)
        {
            // SOLID and DEFAULT are both 0, so this one case returns both friendly names.
            case SOLID:
                return "Solid | Default";
            case SHORT_DASH:
                return "ShortDash";
            case SHORT_DOT:
                return "ShortDot";
            case SHORT_DASH_DOT:
                return "ShortDashDot";
            case SHORT_DASH_DOT_DOT:
                return "ShortDashDotDot";
            case DOT:
                return "Dot";
            case DASH:
                return "Dash";
            case LONG_DASH:
                return "LongDash";
            case DASH_DOT:
                return "DashDot";
            case LONG_DASH_DOT:
                return "LongDashDot";
            case LONG_DASH_DOT_DOT:
                return "LongDashDotDot";
        }

        return "Unknown DashStyle value.";
    }

    /** 
     Returns a DashStyle enumerated dash style value based on a name string.
     
     @param name A string name of an enumerated Dash style.
     @return The DashStyle enumerated value of a Dash style for drawing lines.
    */
    public static int fromName(String name)
    {
        // Matching is exact and case-sensitive against the constant names. A null or unmatched
        // name reaches the throw at the end.
        if ("SOLID".equals(name))
        {
            return SOLID;
        }
        if ("SHORT_DASH".equals(name))
        {
            return SHORT_DASH;
        }
        if ("SHORT_DOT".equals(name))
        {
            return SHORT_DOT;
        }
        if ("SHORT_DASH_DOT".equals(name))
        {
            return SHORT_DASH_DOT;
        }
        if ("SHORT_DASH_DOT_DOT".equals(name))
        {
            return SHORT_DASH_DOT_DOT;
        }
        if ("DOT".equals(name))
        {
            return DOT;
        }
        if ("DASH".equals(name))
        {
            return DASH;
        }
        if ("LONG_DASH".equals(name))
        {
            return LONG_DASH;
        }
        if ("DASH_DOT".equals(name))
        {
            return DASH_DOT;
        }
        if ("LONG_DASH_DOT".equals(name))
        {
            return LONG_DASH_DOT;
        }
        if ("LONG_DASH_DOT_DOT".equals(name))
        {
            return LONG_DASH_DOT_DOT;
        }
        // DEFAULT is accepted as its own name and yields 0, the same as SOLID.
        if ("DEFAULT".equals(name))
        {
            return DEFAULT;
        }

        throw new IllegalArgumentException("Unknown DashStyle name.");
    }

    /** 
     Returns an array of the enumerated dash style values.
     
     @return A dash style values array of an enumerated Dash style.
    */
    public static int[] getValues()
    {
        // A new array is built on each call, so callers may change it freely. 0 appears twice, as
        // SOLID and as DEFAULT.
        return new int[]
        {
            SOLID, SHORT_DASH, SHORT_DOT, SHORT_DASH_DOT, SHORT_DASH_DOT_DOT, DOT, DASH, LONG_DASH,
            DASH_DOT, LONG_DASH_DOT, LONG_DASH_DOT_DOT, DEFAULT
        };
    }
}
