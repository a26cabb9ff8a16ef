package com.belvovio.editor.internal.c.a.i.internal.cZ;

import com.belvovio.editor.internal.c.a.i.internal.core.aj;

/**
 * CAD file format flags.
 */
@aj
public final class a extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Drawing interchange file format.
     */
    public static final int a = 1;
    /**
     * Drawing file format.
     */
    public static final int b = 2;
    /**
     * MicroStation design file format.
     */
    public static final int c = 4;
    /**
     * Design web file format.
     */
    public static final int d = 8;
    /**
     * Industry foundation classes file format.
     */
    public static final int e = 16;
    /**
     * Stereolithography file format.
     */
    public static final int f = 32;
    /**
     * The Initial Graphics Exchange Specification file format.
     */
    public static final int g = 64;
    /**
     * Compact Font Format file format.
     */
    public static final int h = 128;

    /**
     * Only the static constants are used; instances are never created.
     */
    private a() {
    }

    static {
        // Registration runs when the class loads. The names and values below must stay in step
        // with the constants.
        register(new a_2());
    }

    /**
     * The values are distinct powers of two, so formats can be combined bitwise. A new format
     * needs the next unused bit here and as a constant.
     */
    private static final class a_2
            extends com.belvovio.editor.internal.c.a.i.system.Enum.FlaggedEnum {
        public a_2() {
            super(a.class, Integer.class);
            addConstant("Dxf", 1L);
            addConstant("Dwg", 2L);
            addConstant("Dgn", 4L);
            addConstant("Dwf", 8L);
            addConstant("Ifc", 16L);
            addConstant("Stl", 32L);
            addConstant("IGES", 64L);
            addConstant("CFF2", 128L);
        }
    }
}
