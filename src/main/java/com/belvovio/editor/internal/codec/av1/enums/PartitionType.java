/*
 * Gives ten partition types the int codes 0 to 9 and registers their upper-case names when the
 * class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines the {@code PartitionType} enumeration.
 * 
 * <b>Spec reference:</b> Values of the partition tree
 */
public final class PartitionType extends Enum 
{
    /**
     * none is 0, so an int field or array element that was never assigned reads as none.
     */
    public static final int none = 0x0;

    public static final int horz = 0x1;

    public static final int vert = 0x2;

    public static final int split = 0x3;

    /**
     * The A and B variants follow split: horzA 4, horzB 5, vertA 6, vertB 7, so each vertical
     * variant is its horizontal counterpart plus 2.
     */
    public static final int horzA = 0x4;

    public static final int horzB = 0x5;

    public static final int vertA = 0x6;

    public static final int vertB = 0x7;

    /**
     * horz4 and vert4 take the two highest codes, 8 and 9.
     */
    public static final int horz4 = 0x8;

    public static final int vert4 = 0x9;

    private PartitionType() {}

    private final static class PartitionTypeRegistry extends SimpleEnum
    {
        PartitionTypeRegistry()
        {
            super(PartitionType.class, Integer.class);
            addConstant("NONE", 0x0L);
            addConstant("HORZ", 0x1L);
            addConstant("VERT", 0x2L);
            addConstant("SPLIT", 0x3L);
            addConstant("HORZ_A", 0x4L);
            addConstant("HORZ_B", 0x5L);
            addConstant("VERT_A", 0x6L);
            addConstant("VERT_B", 0x7L);
            addConstant("HORZ_4", 0x8L);
            addConstant("VERT_4", 0x9L);
        }
    }

    static
    {
        // Runs once at class initialization; reading the int constants alone does not trigger it.
        register(new PartitionTypeRegistry());
    }
}
