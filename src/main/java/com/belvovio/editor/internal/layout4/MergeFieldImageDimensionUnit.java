package com.belvovio.editor.internal.layout4;

/**
* Specifies image dimension (width or height) unit for mail merged image. 
*/
public final class MergeFieldImageDimensionUnit
{
    ///
    ///<summary>
    ///Points.
    ///</summary>
    ///
    public static final int POINT = 0;
    ///
    ///<summary>
    ///Percentages.
    ///</summary>
    ///
    public static final int PERCENT = 1;
    /**
    * Number of known enum values. 
    */
    public static final int length = 2;

    /**
     * Constants-only holder with no instances.
     */
    private MergeFieldImageDimensionUnit() {}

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
        // Values are 0 and 1. Others return a message string. A new unit also needs cases in
        // MergeFieldImageDimension.setUnit and resolveValue, which reject anything else.
        switch (value)
        {
            case POINT: return "POINT";
            case PERCENT: return "PERCENT";
            default: return "Unknown MergeFieldImageDimensionUnit value.";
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
            case POINT: return "Point";
            case PERCENT: return "Percent";
            default: return "Unknown MergeFieldImageDimensionUnit value.";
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
        // Accepts only the upper-case names. "Point", "pt" and null all throw.
        if ("POINT".equals(name)) return POINT;
        if ("PERCENT".equals(name)) return PERCENT;
        throw new IllegalArgumentException("Unknown MergeFieldImageDimensionUnit name.");
    }

    /**
    * Returns the enum values. 
    */
    public static int[] getValues()
    {
        // Returns a fresh array on each call, ordered by value.
        return new int[]{ POINT, PERCENT };
    }

}
