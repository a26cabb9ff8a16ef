package com.belvovio.editor.internal.layout4;

/** 
 Specifies the type of a headers or footers.
*/

public final class HeaderFooterType
{
    /// <summary>
    /// The header on even pages.
    /// </summary>
    public static final int HEADER_EVEN = 0;

    /// <summary>
    /// The header on all pages.
    /// </summary>
    public static final int HEADER_PRIMARY = 1;

    /// <summary>
    /// The footer on even pages.
    /// </summary>
    public static final int FOOTER_EVEN = 2;

    /// <summary>
    /// The footer on all pages.
    /// </summary>
    public static final int FOOTER_PRIMARY = 3;

    /// <summary>
    /// The header on the first page.
    /// </summary>
    public static final int HEADER_FIRST = 4;

    /// <summary>
    /// The footer on the first page.
    /// </summary>
    public static final int FOOTER_FIRST = 5;
  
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
                return "HEADER_EVEN";
            case 1:
                return "HEADER_PRIMARY";
            case 2:
                return "FOOTER_EVEN";
            case 3:
                return "FOOTER_PRIMARY";
            case 4:
                return "HEADER_FIRST";
            case 5:
                return "FOOTER_FIRST";
            default:
                return "Unknown HeaderFooterType value.";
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
        // These Pascal-case names are not accepted by fromName.
        switch  (value)
        {
            case 0:
                return "HeaderEven";
            case 1:
                return "HeaderPrimary";
            case 2:
                return "FooterEven";
            case 3:
                return "FooterPrimary";
            case 4:
                return "HeaderFirst";
            case 5:
                return "FooterFirst";
            default:
                return "Unknown HeaderFooterType value.";
        }
    }
 
    /** 
     Returns the integral constant with specified name.
    */
    public static int fromName(String name)
    {
 
        // The match is exact and case-sensitive. Null or any other text throws.
        if ("HEADER_EVEN".equals(name)) return 0;
        if ("HEADER_PRIMARY".equals(name)) return 1;
        if ("FOOTER_EVEN".equals(name)) return 2;
        if ("FOOTER_PRIMARY".equals(name)) return 3;
        if ("HEADER_FIRST".equals(name)) return 4;
        if ("FOOTER_FIRST".equals(name)) return 5;
        throw new IllegalArgumentException("Unknown HeaderFooterType name.");
    }
 
    /** 
     Returns array with all constants of the integral type.
     
     :returns: Array with all constants of the integral type.
    */
    public static int[] getValues() {
        // The values follow numeric order, not header-then-footer grouping. HEADER_PRIMARY is 1,
        // not 0.
        return new int[] { HEADER_EVEN, HEADER_PRIMARY, FOOTER_EVEN, FOOTER_PRIMARY, HEADER_FIRST, FOOTER_FIRST };
    }
 
    /**
     * The values run contiguously from 0 to 5, so this is also one past the largest value.
     */
    public  static final int length = 6;
 
    /** 
     Hidden constructor, eliminates the default public constructor which might cause new type instantiation.
    */
    private HeaderFooterType()
    {
    }
}
