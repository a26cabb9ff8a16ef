/*
 * Message texts for errors in font loading, saving and subsetting and in PostScript programs.
 * Entries that contain {0} are patterns, and a formatter fills in a value such as the source that
 * failed to open or the name of the unsupported operator. The other entries are used as written.
 * SAVE_TYPE_UNSUPPORTED is the message that FontSaver.createSaver passes to
 * UnsupportedFontException when it cannot write a font type.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontErrorMessages {
    public static final String UNEXPECTED_PARSE_ERROR = "Unexpected font parsing exception";
    public static final String FONT_NOT_FOUND = "Font creation error. Could not find the font.";
    public static final String FONT_BROKEN = "Font creation error. Font file is broken.";
    public static final String SOURCE_OPEN_FAILED = "Font source could not be opened: {0}";
    public static final String SUBSET_ONLY = "Font saving error. Subsets only saving is supported.";
    public static final String SAVE_TYPE_UNSUPPORTED = "Font saving error. Saving of requested font type is not supported.";
    public static final String SUBSETTING_UNSUPPORTED = "Requested font type subsetting is not supported.";
    public static final String POSTSCRIPT_OPERATOR_UNSUPPORTED = "PostScript error. Operator \"{0}\" is not supported.";
    public static final String POSTSCRIPT_WRONG_OPERANDS = "PostScript error. Wrong operands for operator (see a stack for operator name).";
    public static final String PROGRAM_RUN_FAILED = "Could not run font program";
    public static final String PS_OBJECT_TYPE = "Unexpected PS object type in PS program.";
    public static final String STRING_GLYPH_ID = "String name Glyph ID is not supported for this font type.";
    public static final String INTEGER_GLYPH_ID = "Integer Glyph ID is not supported for this font type.";
}
