/*
 * Declares twenty int constants, numbered 0 to 19 in alphabetical order of their names, and
 * registers them with EnumBase so each value is paired with its name string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RegionOperation extends EnumBase {
    /**
     * Complement, intersect, union and xor come in Path, Region and VsOtherRegion forms; exclude
     * has Path, Region and OtherRegion forms; create, make and transform entries complete the set.
     */
    public static final int ComplementPath = 0;
    public static final int ComplementRegion = 1;
    public static final int ComplementVsOtherRegion = 2;
    public static final int CreateFromPath = 3;
    public static final int CreateFromRectangle = 4;
    public static final int ExcludeOtherRegion = 5;
    public static final int ExcludePath = 6;
    public static final int ExcludeRegion = 7;
    public static final int IntersectPath = 8;
    public static final int IntersectRegion = 9;
    public static final int IntersectVsOtherRegion = 10;
    public static final int MakeEmpty = 11;
    public static final int MakeInfinite = 12;
    public static final int TransformRegion = 13;
    public static final int UnionPath = 14;
    public static final int UnionRegion = 15;
    public static final int UnionVsOtherRegion = 16;
    public static final int XorPath = 17;
    public static final int XorRegion = 18;
    public static final int XorVsOtherRegion = 19;

    /**
     * The private constructor leaves the constants as the class's only use.
     */
    private RegionOperation() {
    }

    static {
        // Registration happens in the static initializer, once per class initialization.
        register(new RegionOperationTable());
    }

    /**
     * Pairs each name with its value for RegionOperation, with Integer as the value type. A new
     * constant needs both a field and an addConstant line here, or its name is missing from the
     * table.
     */
    private static final class RegionOperationTable extends ConstantEnumBuilder {
        RegionOperationTable() {
            super(RegionOperation.class, Integer.class);
            addConstant("ComplementPath", ComplementPath);
            addConstant("ComplementRegion", ComplementRegion);
            addConstant("ComplementVsOtherRegion", ComplementVsOtherRegion);
            addConstant("CreateFromPath", CreateFromPath);
            addConstant("CreateFromRectangle", CreateFromRectangle);
            addConstant("ExcludeOtherRegion", ExcludeOtherRegion);
            addConstant("ExcludePath", ExcludePath);
            addConstant("ExcludeRegion", ExcludeRegion);
            addConstant("IntersectPath", IntersectPath);
            addConstant("IntersectRegion", IntersectRegion);
            addConstant("IntersectVsOtherRegion", IntersectVsOtherRegion);
            addConstant("MakeEmpty", MakeEmpty);
            addConstant("MakeInfinite", MakeInfinite);
            addConstant("TransformRegion", TransformRegion);
            addConstant("UnionPath", UnionPath);
            addConstant("UnionRegion", UnionRegion);
            addConstant("UnionVsOtherRegion", UnionVsOtherRegion);
            addConstant("XorPath", XorPath);
            addConstant("XorRegion", XorRegion);
            addConstant("XorVsOtherRegion", XorVsOtherRegion);
        }
    }
}
