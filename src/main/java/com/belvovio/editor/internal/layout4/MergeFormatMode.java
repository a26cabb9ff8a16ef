package com.belvovio.editor.internal.layout4;

/**
* Specifies the format mode to use merging. 
*/
public final class MergeFormatMode
{
    ///
    ///<summary>
    ///Indicates that merge result should use formatting from all sources. 
    ///</summary>
    ///
    public static final int MERGE_FORMATTING = 0;
    ///
    ///<summary>
    ///Indicates that merge result should keep the formatting of the source documents.
    ///</summary>
    ///
    public static final int KEEP_SOURCE_FORMATTING = 1;
    ///
    ///<summary>
    ///Indicates that merge result should keep the layout of the source documents.
    ///</summary>
    ///
    public static final int KEEP_SOURCE_LAYOUT = 2;
    /**
    * Number of known enum values. 
    */
    public static final int length = 3;

    /**
     * Constants-only holder with no instances.
     */
    private MergeFormatMode() {}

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
        // Values run from 0 to 2 with no gaps. An unknown value returns a message string rather
        // than throwing.
        switch (value)
        {
            case MERGE_FORMATTING: return "MERGE_FORMATTING";
            case KEEP_SOURCE_FORMATTING: return "KEEP_SOURCE_FORMATTING";
            case KEEP_SOURCE_LAYOUT: return "KEEP_SOURCE_LAYOUT";
            default: return "Unknown MergeFormatMode value.";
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
            case MERGE_FORMATTING: return "MergeFormatting";
            case KEEP_SOURCE_FORMATTING: return "KeepSourceFormatting";
            case KEEP_SOURCE_LAYOUT: return "KeepSourceLayout";
            default: return "Unknown MergeFormatMode value.";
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
        // Matching is exact and case-sensitive. A null name matches nothing and ends at the throw.
        if ("MERGE_FORMATTING".equals(name)) return MERGE_FORMATTING;
        if ("KEEP_SOURCE_FORMATTING".equals(name)) return KEEP_SOURCE_FORMATTING;
        if ("KEEP_SOURCE_LAYOUT".equals(name)) return KEEP_SOURCE_LAYOUT;
        throw new IllegalArgumentException("Unknown MergeFormatMode name.");
    }

    /**
    * Returns the enum values. 
    */
    public static int[] getValues()
    {
        // Returns a new array on each call, ordered by value, so index i holds value i and the
        // size equals length.
        return new int[]{ MERGE_FORMATTING, KEEP_SOURCE_FORMATTING, KEEP_SOURCE_LAYOUT };
    }

}
