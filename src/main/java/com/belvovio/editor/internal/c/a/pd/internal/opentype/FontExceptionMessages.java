/*
 * Holds fixed message texts for font loading, saving, PostScript and glyph-ID errors. Messages
 * containing {0} are format templates whose argument must be filled in before display; the others
 * are used as they are.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class FontExceptionMessages
{
    public static final String unexpectedParsingException =
        "Unexpected font parsing exception";

    public static final String fontNotFoundError =
        "Font creation error. Could not find the font.";

    /**
     * FontFile throws this when a stored length does not fit in the stream.
     */
    public static final String brokenFontError =
        "Font creation error. Font file is broken.";

    public static final String fontSourceOpenError =
        "Font source could not be opened: {0}";

    public static final String subsetSaveOnlyError =
        "Font saving error. Subsets only saving is supported.";

    public static final String saveTypeUnsupportedError =
        "Font saving error. Saving of requested font type is not supported.";

    public static final String subsettingUnsupportedError =
        "Requested font type subsetting is not supported.";

    /**
     * The placeholder takes the name of the unsupported operator.
     */
    public static final String operatorUnsupportedError =
        "PostScript error. Operator \"{0}\" is not supported.";

    public static final String wrongOperandsError =
        "PostScript error. Wrong operands for operator (see a stack for operator name).";

    public static final String programRunError =
        "Could not run font program";

    public static final String unexpectedPsObjectError =
        "Unexpected PS object type in PS program.";

    /**
     * This message and the next are the two glyph-ID variants, one for IDs given as string names
     * and one for integer IDs.
     */
    public static final String stringGlyphIdUnsupportedError =
        "String name Glyph ID is not supported for this font type.";

    public static final String integerGlyphIdUnsupportedError =
        "Integer Glyph ID is not supported for this font type.";

}
