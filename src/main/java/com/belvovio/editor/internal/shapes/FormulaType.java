/*
 * Byte codes for formula kinds, each declared twice under a plain and a FORMULA_TYPE_ prefixed
 * name; interface fields are implicitly final. NONE is (byte) 0xFF, which reads as -1 as a signed
 * byte.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Used as FormulaType flags
 * 
 */
public abstract interface FormulaType
{
    public static byte NONE = (byte) 0xFF;
    public static byte NORMAL = 0;
    public static byte ARRAY = 1;
    public static byte SHARED = 2;
    public static byte TABLE = 3;

    public static byte FORMULA_TYPE_NONE = (byte) 0xFF;
    public static byte FORMULA_TYPE_NORMAL = 0;
    public static byte FORMULA_TYPE_ARRAY = 1;
    public static byte FORMULA_TYPE_SHARED = 2;
    public static byte FORMULA_TYPE_TABLE = 3;

}
