/*
 * Declares region node type codes as int constants and registers them as a SimpleEnum backed by
 * Integer. The values form two groups: 0x01 to 0x05 for and, or, xor, exclude and complement, and
 * 0x10000000 to 0x10000003 for rect, path, empty and infinite.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class RegionNodeDataType extends Enum {

    public static final int and = 0x01;

    public static final int or = 0x02;

    public static final int xor = 0x03;

    public static final int exclude = 0x04;

    public static final int complement = 0x05;

    /**
     * Only the second group has the 0x10000000 bit set, so testing that bit separates the groups;
     * path 0x10000001 has it and or 0x02 does not.
     */
    public static final int rect = 0x10000000;

    public static final int path = 0x10000001;

    public static final int empty = 0x10000002;

    public static final int infinite = 0x10000003;

    static {
        Enum.register(new SimpleEnum(RegionNodeDataType.class, Integer.class) {
            {
                addConstant("RegionNodeDataTypeAnd", 0x01L);
                addConstant("RegionNodeDataTypeOr", 0x02L);
                addConstant("RegionNodeDataTypeXor", 0x03L);
                addConstant("RegionNodeDataTypeExclude", 0x04L);
                addConstant("RegionNodeDataTypeComplement", 0x05L);
                addConstant("RegionNodeDataTypeRect", 0x10000000L);
                addConstant("RegionNodeDataTypePath", 0x10000001L);
                addConstant("RegionNodeDataTypeEmpty", 0x10000002L);
                addConstant("RegionNodeDataTypeInfinite", 0x10000003L);
            }
        });
    }

    private RegionNodeDataType() {}
}
