package com.belvovio.editor.internal.layout4;

/**
* Specifies the unit of measure. 
*/
public final class MeasurementUnits
{
    /**
    * The unit of measure is inches. 
    */
    public static final int INCHES = 0;
    /**
    * The unit of measure is centimeters. 
    */
    public static final int CENTIMETERS = 1;
    /**
    * The unit of measure is millimeters. 
    */
    public static final int MILLIMETERS = 2;
    /**
    * The unit of measure is points. 
    */
    public static final int POINTS = 3;
    /**
    * The unit of measure is picas. 
    */
    public static final int PICAS = 4;
    /**
    * Number of known enum values. 
    */
    public static final int length = 5;

    /**
     * Constants-only holder with no instances.
     */
    private MeasurementUnits() {}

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
        // Values run from 0 to 4 with no gaps. Anything outside that range returns a message
        // string rather than throwing.
        switch (value)
        {
            case INCHES: return "INCHES";
            case CENTIMETERS: return "CENTIMETERS";
            case MILLIMETERS: return "MILLIMETERS";
            case POINTS: return "POINTS";
            case PICAS: return "PICAS";
            default: return "Unknown MeasurementUnits value.";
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
        // Gives the mixed-case display form. fromName rejects it, so "Points" throws while
        // "POINTS" works.
        switch (value)
        {
            case INCHES: return "Inches";
            case CENTIMETERS: return "Centimeters";
            case MILLIMETERS: return "Millimeters";
            case POINTS: return "Points";
            case PICAS: return "Picas";
            default: return "Unknown MeasurementUnits value.";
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
        // Matching is exact and case-sensitive. A null or empty name reaches the throw.
        if ("INCHES".equals(name)) return INCHES;
        if ("CENTIMETERS".equals(name)) return CENTIMETERS;
        if ("MILLIMETERS".equals(name)) return MILLIMETERS;
        if ("POINTS".equals(name)) return POINTS;
        if ("PICAS".equals(name)) return PICAS;
        throw new IllegalArgumentException("Unknown MeasurementUnits name.");
    }

    /**
    * Returns the enum values. 
    */
    public static int[] getValues()
    {
        // Returns a fresh array on each call, ordered by value, so index i holds value i. It must
        // stay in step with length.
        return new int[]{ INCHES, CENTIMETERS, MILLIMETERS, POINTS, PICAS };
    }

}
