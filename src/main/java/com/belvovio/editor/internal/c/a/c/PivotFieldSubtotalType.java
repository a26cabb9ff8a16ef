/*
 * Subtotal function codes for a pivot field: apart from NONE at 0, each is a distinct power of two
 * from 1 to 2048, so every value occupies its own bit.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotFieldSubtotalType
{
    public static final int NONE = 0;
    public static final int AUTOMATIC = 1;
    public static final int SUM = 2;
    public static final int COUNT = 4;
    public static final int AVERAGE = 8;
    public static final int MAX = 16;
    public static final int MIN = 32;
    public static final int PRODUCT = 64;
    public static final int COUNT_NUMS = 128;
    public static final int STDEV = 256;
    public static final int STDEVP = 512;
    public static final int VAR = 1024;
    public static final int VARP = 2048;

    private PivotFieldSubtotalType()
    {
    }
}
