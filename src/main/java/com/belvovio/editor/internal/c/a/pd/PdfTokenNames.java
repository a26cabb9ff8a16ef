package com.belvovio.editor.internal.c.a.pd;

/**
 * String constants used as type tags and keys for serialized PDF objects. Editing a value changes
 * the text written or matched everywhere the constant is used.
 */
class PdfTokenNames {
    public static final String dictType = "dict";
    public static final String arrayType = "arr";
    public static final String streamType = "stream";
    public static final String keyType = "key";
    public static final String refType = "ref";
    public static final String idKey = "id";
    public static final String genKey = "gen";
    public static final String nameKey = "name";
    public static final String numType = "num";
    public static final String stringType = "string";
    public static final String boolType = "bool";
    public static final String nullType = "null";
    public static final String trueValue = "true";
    public static final String falseValue = "false";
    public static final String versionKey = "version";
    public static final String entryKey = "entry";
}
