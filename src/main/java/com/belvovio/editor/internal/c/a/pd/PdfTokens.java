/*
 * Holds string constants naming token kinds: stream, key, define, data, mode, raw, encoding, hex,
 * filtered, ASCII, dictionary, array, name, value, integer, fixed, string and boolean. Each
 * constant's value is its own name without the _TOKEN suffix, for example KEY_TOKEN is "KEY".
 */
package com.belvovio.editor.internal.c.a.pd;

class PdfTokens {

    public static final String STREAM_TOKEN = "STREAM";
    public static final String KEY_TOKEN = "KEY";
    public static final String DEFINE_TOKEN = "DEFINE";
    public static final String DATA_TOKEN = "DATA";
    public static final String MODE_TOKEN = "MODE";
    public static final String RAW_TOKEN = "RAW";
    public static final String ENCODING_TOKEN = "ENCODING";
    public static final String HEX_TOKEN = "HEX";
    public static final String FILTERED_TOKEN = "FILTERED";
    public static final String ASCII_TOKEN = "ASCII";
    public static final String DICT_TOKEN = "DICT";
    public static final String ARRAY_TOKEN = "ARRAY";
    public static final String NAME_TOKEN = "NAME";
    public static final String VAL_TOKEN = "VAL";
    public static final String INT_TOKEN = "INT";
    public static final String FIXED_TOKEN = "FIXED";
    public static final String STRING_TOKEN = "STRING";
    public static final String BOOL_TOKEN = "BOOL";

}
