/*
 * Message texts for parsing and writing errors in TrueType fonts and TrueType collections. The
 * three table messages take the table tag in the {0} placeholder; the others are used as written.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class TrueTypeErrorMessages {
    public static final String UNEXPECTED_TTF_ERROR = "Unexpected TTF font parsing error.";
    public static final String INCORRECT_TTC_HEADER = "Incorrect TTC file header.";
    public static final String TABLE_PARSE_FAILED = "Parsing of table '{0}' has failed.";
    public static final String TABLE_NOT_FOUND = "The required table '{0}' was not found.";
    public static final String TABLE_OUT_OF_FILE = "The required table '{0}' is out of file. The font file is broken.";
    public static final String UNEXPECTED_EOF = "Unexpected end of file. The font file is cropped.";
    public static final String ENCODING_UNSUPPORTED = "The encoding type is not supported by this font.";
    public static final String WRITE_UNSUPPORTED = "This writing operation is not supported.";
}
