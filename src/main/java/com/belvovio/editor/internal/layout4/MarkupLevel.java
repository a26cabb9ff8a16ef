package com.belvovio.editor.internal.layout4;

/**
* Specifies the level of a group of elements or an individual element; a markup node (smart tag,
* structured document tag) exposes its own level through getLevel_IMarkupNode.
*/
public interface MarkupLevel
{
    /**
    * Unknown markup level. 
    */
    public static final int UNKNOWN = 0;
    /**
    * Element has inline level MarkupLevel. 
    */
    public static final int INLINE = 1;
    /**
    * Element has block level MarkupLevel. 
    */
    public static final int BLOCK = 2;
    /**
    * Element has row level MarkupLevel. 
    */
    public static final int ROW = 3;
    /**
    * Element has cell level MarkupLevel. 
    */
    public static final int CELL = 4;
    /**
    * Number of known enum values. 
    */
    public static final int length = 5;

    /**
     * The nesting level of the markup node (one of the values above).
     */
    int getLevel_IMarkupNode();

    /**
    * Gets the enum value name as string.
    * 
    * @param value
    * The enum value 
    * 
    * @return Returns the enum value name.
    */
    public static String getName(int value)
    {
        // Unknown values return a message string, not an exception. UNKNOWN (0) is a real constant
        // and maps to "UNKNOWN".
        switch (value)
        {
            case UNKNOWN: return "UNKNOWN";
            case INLINE: return "INLINE";
            case BLOCK: return "BLOCK";
            case ROW: return "ROW";
            case CELL: return "CELL";
            default: return "Unknown MarkupLevel value.";
        }
    }

    /**
    * Returns a value indicating the value of the instance.
    * 
    * @param value
    * The enum value 
    * 
    * @return Returns the enum value as string.
    */
    public static String toString(int value)
    {
        switch (value)
        {
            case UNKNOWN: return "Unknown";
            case INLINE: return "Inline";
            case BLOCK: return "Block";
            case ROW: return "Row";
            case CELL: return "Cell";
            default: return "Unknown MarkupLevel value.";
        }
    }

    /**
    * Gets the enum value from name as string.
    * 
    * @param name
    * The enum value name
    * 
    * @return Returns the enum value.
    */
    public static int fromName(String name)
    {
        // Accepts only the upper-case forms from getName. "Inline" or null throws.
        if ("UNKNOWN".equals(name)) return UNKNOWN;
        if ("INLINE".equals(name)) return INLINE;
        if ("BLOCK".equals(name)) return BLOCK;
        if ("ROW".equals(name)) return ROW;
        if ("CELL".equals(name)) return CELL;
        throw new IllegalArgumentException("Unknown MarkupLevel name.");
    }

    /**
    * Returns the enum values. 
    */
    public static int[] getValues()
    {
        // Returns a fresh array on each call, ordered by value from 0 to 4, so its size must stay
        // equal to length.
        return new int[]{ UNKNOWN, INLINE, BLOCK, ROW, CELL };
    }

}
