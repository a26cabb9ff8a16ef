/*
 * Vertical alignment values as int constants with no instances; the static block registers each
 * name with its number in the Enum registry.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class VerticalAlignment2 extends Enum {
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;

    private VerticalAlignment2() {
    }

    static {
        Enum.register(new VerticalAlignmentRegistry());
    }

    private static final class VerticalAlignmentRegistry extends Enum.SimpleEnum {
        VerticalAlignmentRegistry() {
            // Registered numbers must match the constants above.
            super(VerticalAlignment2.class, Integer.class);
            addConstant("Top", 0L);
            addConstant("Center", 1L);
            addConstant("Bottom", 2L);
        }
    }
}
