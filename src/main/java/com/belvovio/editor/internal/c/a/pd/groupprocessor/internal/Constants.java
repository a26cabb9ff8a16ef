/*
 * Holds fixed characters (two quote marks, 'R' and '0') and the value -1 as ResultNone. The nested
 * Filters class holds five filter names, each written with a leading slash.
 */
package com.belvovio.editor.internal.c.a.pd.groupprocessor.internal;

public class Constants {
    public static final char Quotesingle = '\'';
    public static final char RightSingleQuotationMark = (char) 0x2019;
    public static final char EndOfObjReference = 'R';
    public static final char ASCIIZero = '0';
    public static final int ResultNone = -1;

    public static class Filters {
        public static final String ASCII_HEX_DECODE = "/ASCIIHexDecode";
        public static final String ASCII_85_DECODE = "/ASCII85Decode";
        public static final String LZW_DECODE = "/LZWDecode";
        public static final String FLATE_DECODE = "/FlateDecode";
        public static final String RUN_LENGTH_DECODE = "/RunLengthDecode";
    }

}
