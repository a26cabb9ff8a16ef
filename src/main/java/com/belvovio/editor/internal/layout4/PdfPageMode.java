package com.belvovio.editor.internal.layout4;

/**
 * Specifies the page mode of the PDF file. Page mode defines how the PDF file is displayed when it is opened in a PDF viewer.
 *
 */
public final class PdfPageMode
{
    /**
     * Holds only int constants and helpers and is never instantiated.
     */
    private PdfPageMode() {}

    /**
     * Default value of the PDF page mode, neither document outline nor thumbnail images are visible.
     */
    public static final int USE_NONE =  0;
    /**
     * The document outline visible.
     */
    public static final int USE_OUTLINES =  1;
    /**
     * Thumbnail images visible.
     */
    public static final int USE_THUMBS =  2;
    /**
     * Full-screen mode, with no menu bar, window controls, or any other window visible.
     */
    public static final int FULL_SCREEN =  3;
    /**
     * Optional content group panel visible.
     */
    public static final int USE_OC =  4;
    /**
     * Attachments panel visible.
     */
    public static final int USE_ATTACHMENTS =  5;

    /**
     * Get contant name of given value.
     *
     * @return name of the constant.
     */
    public static String getName(int value)
    {
        switch(value)
        {
            case USE_NONE: return "USE_NONE"; 
            case USE_OUTLINES: return "USE_OUTLINES"; 
            case USE_THUMBS: return "USE_THUMBS"; 
            case FULL_SCREEN: return "FULL_SCREEN"; 
            case USE_OC: return "USE_OC"; 
            case USE_ATTACHMENTS: return "USE_ATTACHMENTS"; 
            // Unknown values return a message rather than throwing, unlike fromName.
            default: return "Unknown PdfPageMode value.";
        }
    }

    /**
     * Get string representation of given value.
     *
     * @return string representation of the constant.
     */
    public static String toString(int value)
    {
        switch(value)
        {
            case USE_NONE: return "UseNone"; 
            case USE_OUTLINES: return "UseOutlines"; 
            case USE_THUMBS: return "UseThumbs"; 
            case FULL_SCREEN: return "FullScreen"; 
            // Keeps "OC" in capitals, so toString output is not a mechanical case conversion of
            // the constant name.
            case USE_OC: return "UseOC"; 
            case USE_ATTACHMENTS: return "UseAttachments"; 
            default: return "Unknown PdfPageMode value.";
        }
    }

    /**
     * Resolve constant value by given constant name.
     *
     * @return constant value.
     */
    public static int fromName(String name)
    {
        // Matching is exact and case-sensitive against the getName form only. A toString form such
        // as "UseOC", or null, falls through to the exception.
        if("USE_NONE".equals(name)) return USE_NONE;
        if("USE_OUTLINES".equals(name)) return USE_OUTLINES;
        if("USE_THUMBS".equals(name)) return USE_THUMBS;
        if("FULL_SCREEN".equals(name)) return FULL_SCREEN;
        if("USE_OC".equals(name)) return USE_OC;
        if("USE_ATTACHMENTS".equals(name)) return USE_ATTACHMENTS;
        throw new IllegalArgumentException("Unknown PdfPageMode name."); 
    }

    /**
     * Must equal the number of entries in getValues. Update both, along with every switch, when
     * adding a mode.
     */
    public static final int length =  6; 

    /**
     * Returns existing constant values array.
     *
     * @return int[].
     */
    public static int[] getValues()
    {
        return new int[] { USE_NONE, USE_OUTLINES, USE_THUMBS, FULL_SCREEN, USE_OC, USE_ATTACHMENTS };
    }
}
