package com.belvovio.editor.internal.layout4;

/** 
 Specifies how bookmarks from headers and footers are exported to fixed page formats.
*/

public final class HeaderFooterBookmarksExportMode
{
    /// <summary>
    /// Bookmarks are not exported at all.
    /// </summary>
    public static final int NONE = 0;

    /// <summary>
    /// All bookmarks from first headers and footers are exported on each page.
    /// </summary>
    public static final int FIRST = 1;

    /// <summary>
    /// Bookmarks from all headers and footers are exported.
    /// Each bookmark will be on a page containing an appropriate header or footer.
    /// </summary>
    public static final int ALL = 2;
  
    /**
     * The values run contiguously from 0 to 2, so this is also one past the largest value.
     */
    public  static final int length = 3;
 
    /** 
     Returns the string name of the integral constant.
     
     :param value: The value of the constant.
     :returns: The string name of the integral constant.
    */
    public static String getName(int value)
    {
        // An unknown value returns a message instead of throwing.
        switch  (value)
        {
            case 0:
                return "NONE";
            case 1:
                return "FIRST";
            case 2:
                return "ALL";
            default:
                return "Unknown HeaderFooterBookmarksExportMode value.";
        }
    }
 
    /** 
     Returns pretty string name of the integral constant.
     For example, for CONSTANT_NAME it will return "ConstantName".
     
     :param value: The value of the constant.
     :returns: Pretty string name of the integral constant.
    */
    public static String toString(int value)
    {
        // These names are not accepted by fromName.
        switch  (value)
        {
            case 0:
                return "None";
            case 1:
                return "First";
            case 2:
                return "All";
            default:
                return "Unknown HeaderFooterBookmarksExportMode value.";
        }
    }
 
    /** 
     Returns the integral constant with specified name.
    */
    public static int fromName(String name)
    {
 
        // The match is exact and case-sensitive. Null or any other text throws.
        if ("NONE".equals(name)) return 0;
        if ("FIRST".equals(name)) return 1;
        if ("ALL".equals(name)) return 2;
        throw new IllegalArgumentException("Unknown HeaderFooterBookmarksExportMode name.");
    }
 
    /** 
     Returns array with all constants of the integral type.
     
     :returns: Array with all constants of the integral type.
    */
    public static int[] getValues() {
        // The order follows the values 0, 1, 2.
        return new int[] { NONE, FIRST, ALL };
    }
 
    /** 
     Hidden constructor, eliminates the default public constructor which might cause new type instantiation.
    */
    private HeaderFooterBookmarksExportMode()
    {
    }
}
