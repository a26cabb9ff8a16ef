package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the types of region node data.
 */
public final class RegionNodeDataType extends EnumBase
{

    /**
     * Combine region data of intersecting child nodes. Region data
     * intersection is a binary bitwise 'and' operation. Value has hex format
     * 0x01.
     */
    public static final int RegionNodeDataTypeAnd = 1;
    /**
     * Combine region data of child nodes. Region data union is a binary
     * bitwise 'or' operation. Value has hex format 0x02.
     */
    public static final int RegionNodeDataTypeOr = 2;
    /**
     * Combine region data that exists in only one child node. Region data
     * exclusive-or is a binary bitwise 'xor' operation. Value has hex format
     * 0x03.
     */
    public static final int RegionNodeDataTypeXor = 3;
    /**
     * Combine region data that exists in the first child node but not the
     * second child node. Region data exclusion is a binary bitwise 'not'
     * operation. Value has hex format 0x04.
     */
    public static final int RegionNodeDataTypeExclude = 4;
    /**
     * Complement region data of the second child node relative to the first
     * child node. Region data complement is a binary bitwise 'not'
     * operation. Value has hex format 0x05.
     */
    public static final int RegionNodeDataTypeComplement = 5;
    /**
     * Rectangle data in the region node. Value has hex format 0x10000000.
     */
    public static final int RegionNodeDataTypeRect = 0x10000000;
    /**
     * Path data in the region node. Value has hex format 0x10000001.
     */
    public static final int RegionNodeDataTypePath = 0x10000001;
    /**
     * The region node is an empty region. Value has hex format 0x10000002.
     */
    public static final int RegionNodeDataTypeEmpty = 0x10000002;
    /**
     * The region node is an infinite region. Value has hex format
     * 0x10000003.
     */
    public static final int RegionNodeDataTypeInfinite = 0x10000003;

    /**
     * Never instantiated; node types are plain ints.
     */
    private RegionNodeDataType()
    {
    }

    // register the enum
    static
    {
        register(new RegionNodeDataTypeConstants());
    }

    // enum descriptor class
    private static final class RegionNodeDataTypeConstants extends ConstantEnumBuilder
    {
        RegionNodeDataTypeConstants()
        {
            super(RegionNodeDataType.class, Integer.class);
            // Combine operations take 1 to 5 and have bit 0x10000000 clear, while the four leaf
            // types below have it set. No type uses 0.
            addConstant("RegionNodeDataTypeAnd", 1);
            addConstant("RegionNodeDataTypeOr", 2);
            addConstant("RegionNodeDataTypeXor", 3);
            addConstant("RegionNodeDataTypeExclude", 4);
            addConstant("RegionNodeDataTypeComplement", 5);
            // Leaf types take 0x10000000 to 0x10000003, that is 268435456 to 268435459, well
            // inside int range. For example, 0x10000002 & 0x10000000 is nonzero, while 5 &
            // 0x10000000 is 0.
            addConstant("RegionNodeDataTypeRect", 0x10000000);
            addConstant("RegionNodeDataTypePath", 0x10000001);
            addConstant("RegionNodeDataTypeEmpty", 0x10000002);
            addConstant("RegionNodeDataTypeInfinite", 0x10000003);
        }
    }
}
