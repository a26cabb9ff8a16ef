/*
 * Holds fixed error texts for TrueType and TTC parsing and writing failures.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class TrueTypeExceptionMessages
{
	public static final String unexpectedTtfParsingError = "Unexpected TTF font parsing error.";
	public static final String incorrectTtcHeader = "Incorrect TTC file header.";
    /**
     * In this and the next two templates, the placeholder takes the table's name.
     */
    public static final String tableParseFailed = "Parsing of table '{0}' has failed.";
    public static final String tableNotFound = "The required table '{0}' was not found.";
    public static final String tableOutOfFile = "The required table '{0}' is out of file. The font file is broken.";
    public static final String unexpectedEndOfFile = "Unexpected end of file. The font file is cropped.";
	public static final String encodingNotSupported = "The encoding type is not supported by this font.";
    public static final String writeNotSupported = "This writing operation is not supported.";
}
