/*
 * Mutable holder for a record's width, height, offset and length, with byte constants for a false
 * and a true flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.structs;

public class RecordHeader {

    public static byte FLAG_FALSE = (byte) 0;
    public static byte FLAG_TRUE = (byte) 1;

    public short width;
    public short height;
    public int offset;
    public int length;
}
