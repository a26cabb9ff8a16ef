/*
 * Unlike the sibling kinds, edges are plain int constants 1 to 4 rather than instances. When the
 * class loads, it registers a table that maps capitalized names to the same numbers.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

final class EdgeKind extends com.belvovio.editor.internal.c.a.e.system.Enum {

    public static final int top = 1;

    public static final int right = 2;

    public static final int bottom = 3;

    public static final int left = 4;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new EnumRegistry());
    }

    /**
     * The constructor is private and nothing in this class calls it, so EdgeKind is used only
     * through its static constants.
     */
    private EdgeKind() {
    }

    // Maps the constant names to their values.
    private static final class EnumRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        /**
         * Names are added with long values that repeat the int fields above, such as "Top" with 1.
         * The field and its table entry have to be changed together.
         */
        EnumRegistry() {
            super(EdgeKind.class, Integer.class);
            addConstant("Top", 1L);
            addConstant("Right", 2L);
            addConstant("Bottom", 3L);
            addConstant("Left", 4L);
        }
    }

}
