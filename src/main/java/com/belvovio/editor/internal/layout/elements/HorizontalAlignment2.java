/*
 * Horizontal alignment values as int constants with no instances; the static block registers each
 * name with its number in the Enum registry.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class HorizontalAlignment2 extends Enum {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int JUSTIFY = 3;

    private HorizontalAlignment2() {
    }

    static {
        Enum.register(new HorizontalAlignmentRegistry());
    }

    private static final class HorizontalAlignmentRegistry extends Enum.SimpleEnum {
        HorizontalAlignmentRegistry() {
            // Registered numbers must stay equal to the constants above.
            super(HorizontalAlignment2.class, Integer.class);
            addConstant("Left", 0L);
            addConstant("Center", 1L);
            addConstant("Right", 2L);
            addConstant("Justify", 3L);
        }
    }
}
