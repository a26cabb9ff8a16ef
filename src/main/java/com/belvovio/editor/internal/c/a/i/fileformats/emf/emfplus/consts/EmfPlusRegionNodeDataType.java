/*
 * Holds the integer codes for region node types and registers the same names and values with the
 * shared Enum registry when the class is first initialized. Codes 1 to 5 form one group, and codes
 * from 0x10000000 upward form a second group.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusRegionNodeDataType extends Enum {

    public static final int RegionNodeDataTypeAnd = 0x00000001;
    public static final int RegionNodeDataTypeOr = 0x00000002;
    public static final int RegionNodeDataTypeXor = 0x00000003;
    public static final int RegionNodeDataTypeExclude = 0x00000004;
    public static final int RegionNodeDataTypeComplement = 0x00000005;
    /**
     * The second group starts at 0x10000000. That makes 0x10000000 through 0x10000003 equal
     * 268435456 through 268435459, the values used in the registrar below.
     */
    public static final int RegionNodeDataTypeRect = 0x10000000;
    public static final int RegionNodeDataTypePath = 0x10000001;
    public static final int RegionNodeDataTypeEmpty = 0x10000002;
    public static final int RegionNodeDataTypeInfinite = 0x10000003;

    private EmfPlusRegionNodeDataType() {
    }

    static {
        Enum.register(new RegionNodeDataTypeRegistrar());
    }

    /**
     * Each name and long value here must match its public field by hand, because nothing ties the
     * two lists together.
     */
    private static final class RegionNodeDataTypeRegistrar extends Enum.SimpleEnum {
        RegionNodeDataTypeRegistrar() {
            super(EmfPlusRegionNodeDataType.class, Integer.class);
            addConstant("RegionNodeDataTypeAnd", 1L);
            addConstant("RegionNodeDataTypeOr", 2L);
            addConstant("RegionNodeDataTypeXor", 3L);
            addConstant("RegionNodeDataTypeExclude", 4L);
            addConstant("RegionNodeDataTypeComplement", 5L);
            addConstant("RegionNodeDataTypeRect", 268435456L);
            addConstant("RegionNodeDataTypePath", 268435457L);
            addConstant("RegionNodeDataTypeEmpty", 268435458L);
            addConstant("RegionNodeDataTypeInfinite", 268435459L);
        }
    }
}
