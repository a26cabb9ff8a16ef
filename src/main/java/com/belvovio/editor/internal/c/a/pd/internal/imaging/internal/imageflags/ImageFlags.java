/*
 * Groups int bit values as public static fields. Each is a single set bit, so they combine with |
 * and test with &, and since none is final, code can reassign them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageflags;

// Bit flag values.
public class ImageFlags
{
    public static int flag1 = 0x00000002;
    public static int flag2 = 0x00000004;
    public static int flag3 = 0x00000010;
    public static int flag4 = 0x00000080;
    public static int flag5 = 0x00000100;
    public static int flag6 = 0x00000200;
    public static int flag7 = 0x00000400;
    public static int flag8 = 0x00000800;
    public static int flag9 = 0x00001000;
    public static int flag10 = 0x00002000;
    public static int flag11 = 0x00001000;
}
