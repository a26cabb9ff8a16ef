/*
 * Integer codes for rendering errors, 0 through 4, each named after a missing part of the input.
 * The class cannot be instantiated, and its static initializer registers a SimpleEnum that pairs
 * each code with its field name.
 */
package com.belvovio.editor.internal.c.a.i.imageoptions;

public final class RenderErrorCode extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Starts at 0, so an int left at its default reads as MissingHeader.
     */
    public static final int MissingHeader = 0;
    public static final int MissingLayouts = 1;
    public static final int MissingBlocks = 2;
    public static final int MissingDimensionStyles = 3;
    public static final int MissingStyles = 4;

    private RenderErrorCode() {
    }

    static {
        register(new RenderErrorConstants());
    }

    private static final class RenderErrorConstants extends SimpleEnum {
        RenderErrorConstants() {
            super(RenderErrorCode.class, Integer.class);
            addConstant("MissingHeader", MissingHeader);
            addConstant("MissingLayouts", MissingLayouts);
            addConstant("MissingBlocks", MissingBlocks);
            addConstant("MissingDimensionStyles", MissingDimensionStyles);
            addConstant("MissingStyles", MissingStyles);
        }
    }
}
