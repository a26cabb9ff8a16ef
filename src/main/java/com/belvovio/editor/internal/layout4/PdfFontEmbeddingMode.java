package com.belvovio.editor.internal.layout4;

/**
 * Specifies how to handle embedding fonts in output PDF file.
 *
 */
public final class PdfFontEmbeddingMode
{
    /**
     * Holds only int constants and helpers and is never instantiated.
     */
    private PdfFontEmbeddingMode() {}

    /**
     * Embeded subsets of all used fonts.
     */
    public static final int EMBED_ALL =  0;
    /**
     * Embedded subsets of nonstandard fonts only, standard fonts won't be embedded.
     */
    public static final int EMBED_NONSTANDARD =  1;
    /**
     * Embedding of fonts is prohibited.
     */
    public static final int EMBED_NONE =  2;

    /**
     * Get contant name of given value.
     *
     * @return name of the constant.
     */
    public static String getName(int value)
    {
        switch(value)
        {
            case EMBED_ALL: return "EMBED_ALL"; 
            case EMBED_NONSTANDARD: return "EMBED_NONSTANDARD"; 
            case EMBED_NONE: return "EMBED_NONE"; 
            // Unknown values return a message instead of throwing, unlike fromName.
            default: return "Unknown PdfFontEmbeddingMode value.";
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
            case EMBED_ALL: return "EmbedAll"; 
            case EMBED_NONSTANDARD: return "EmbedNonstandard"; 
            case EMBED_NONE: return "EmbedNone"; 
            default: return "Unknown PdfFontEmbeddingMode value.";
        }
    }

    /**
     * Resolve constant value by given constant name.
     *
     * @return constant value.
     */
    public static int fromName(String name)
    {
        // Matching is exact and case-sensitive against the getName form. The toString form, such
        // as "EmbedAll", or null throws.
        if("EMBED_ALL".equals(name)) return EMBED_ALL;
        if("EMBED_NONSTANDARD".equals(name)) return EMBED_NONSTANDARD;
        if("EMBED_NONE".equals(name)) return EMBED_NONE;
        throw new IllegalArgumentException("Unknown PdfFontEmbeddingMode name."); 
    }

    /**
     * Must equal the number of entries in getValues. Update both when adding a mode.
     */
    public static final int length =  3; 

    /**
     * Returns existing constant values array.
     *
     * @return int[].
     */
    public static int[] getValues()
    {
        return new int[] { EMBED_ALL, EMBED_NONSTANDARD, EMBED_NONE };
    }
}
