package com.belvovio.editor.internal.layout4;

/**
* A list of marker types available for a line or scatter chart. 
*/
public final class MarkerSymbol
{
    ///
    ///<summary>
    ///Default marker.
    ///</summary>
    ///
    public static final int DEFAULT = 0;
    ///
    ///<summary>
    ///Marker is rendered as a circle.
    ///</summary>
    ///
    public static final int CIRCLE = 1;
    ///
    ///<summary>
    ///Marker takes form of a dash.
    ///</summary>
    ///
    public static final int DASH = 2;
    ///
    ///<summary>
    ///Marker is rendered as a diamond.
    ///</summary>
    ///
    public static final int DIAMOND = 3;
    ///
    ///<summary>
    ///Marker takes form of a dot.
    ///</summary>
    ///
    public static final int DOT = 4;
    ///
    ///<summary>
    ///No marker exists.
    ///</summary>
    ///
    public static final int NONE = 5;
    ///
    ///<summary>
    ///Marker is a picture.
    ///</summary>
    ///
    public static final int PICTURE = 6;
    ///
    ///<summary>
    ///Marker takes form of a plus-shaped line.
    ///</summary>
    ///
    public static final int PLUS = 7;
    ///
    ///<summary>
    ///Marker is rendered as a square.
    ///</summary>
    ///
    public static final int SQUARE = 8;
    ///
    ///<summary>
    ///Marker is rendered as a star.
    ///</summary>
    ///
    public static final int STAR = 9;
    ///
    ///<summary>
    ///Marker takes form of a triangular shape.
    ///</summary>
    ///
    public static final int TRIANGLE = 10;
    ///
    ///<summary>
    ///Marker takes form of a X-shaped line.
    ///</summary>
    ///
    public static final int X = 11;
    /**
    * Number of known enum values. 
    */
    public static final int length = 12;

    /**
     * Holds only constants and static helpers, so no instances are ever created.
     */
    private MarkerSymbol() {}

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
        // Returns the constant's identifier. An unknown value yields a message string instead of
        // throwing, so callers must check the result to detect it.
        switch (value)
        {
            case DEFAULT: return "DEFAULT";
            case CIRCLE: return "CIRCLE";
            case DASH: return "DASH";
            case DIAMOND: return "DIAMOND";
            case DOT: return "DOT";
            case NONE: return "NONE";
            case PICTURE: return "PICTURE";
            case PLUS: return "PLUS";
            case SQUARE: return "SQUARE";
            case STAR: return "STAR";
            case TRIANGLE: return "TRIANGLE";
            case X: return "X";
            default: return "Unknown MarkerSymbol value.";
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
        // Gives the mixed-case display form, which fromName does not accept. Round trips must use
        // getName.
        switch (value)
        {
            case DEFAULT: return "Default";
            case CIRCLE: return "Circle";
            case DASH: return "Dash";
            case DIAMOND: return "Diamond";
            case DOT: return "Dot";
            case NONE: return "None";
            case PICTURE: return "Picture";
            case PLUS: return "Plus";
            case SQUARE: return "Square";
            case STAR: return "Star";
            case TRIANGLE: return "Triangle";
            case X: return "X";
            default: return "Unknown MarkerSymbol value.";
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
        // Matching is exact and case-sensitive. A null name matches nothing and reaches the throw
        // below.
        if ("DEFAULT".equals(name)) return DEFAULT;
        if ("CIRCLE".equals(name)) return CIRCLE;
        if ("DASH".equals(name)) return DASH;
        if ("DIAMOND".equals(name)) return DIAMOND;
        if ("DOT".equals(name)) return DOT;
        if ("NONE".equals(name)) return NONE;
        if ("PICTURE".equals(name)) return PICTURE;
        if ("PLUS".equals(name)) return PLUS;
        if ("SQUARE".equals(name)) return SQUARE;
        if ("STAR".equals(name)) return STAR;
        if ("TRIANGLE".equals(name)) return TRIANGLE;
        if ("X".equals(name)) return X;
        // Unlike getName and toString, unknown input here throws instead of returning a message.
        throw new IllegalArgumentException("Unknown MarkerSymbol name.");
    }

    /**
    * Returns the enum values. 
    */
    public static int[] getValues()
    {
        // Returns a new array on each call, in ascending value order from 0 to 11, so index i
        // holds value i and the size equals length. A new constant must be added here too.
        return new int[]{ DEFAULT, CIRCLE, DASH, DIAMOND, DOT, NONE, PICTURE, PLUS, SQUARE, STAR, TRIANGLE, X };
    }

}
