/*
 * Five raster combining operations numbered 1 to 5 and registered by name with EnumBase; no
 * constant uses zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class RasterOperation2 extends EnumBase {
    public static final int And = 1;
    public static final int Or = 2;
    public static final int Xor = 3;
    public static final int Diff = 4;
    public static final int Copy = 5;

    private RasterOperation2() {
    }

    static {
        register(new RasterOperationRegistrar());
    }

    /**
     * Registers the same five name and value pairs as the fields, so the two lists must be changed
     * together.
     */
    private static final class RasterOperationRegistrar extends ConstantEnumBuilder {
        RasterOperationRegistrar() {
            super(RasterOperation2.class, Integer.class);
            this.addConstant("And", 1L);
            this.addConstant("Or", 2L);
            this.addConstant("Xor", 3L);
            this.addConstant("Diff", 4L);
            this.addConstant("Copy", 5L);
        }
    }
}
