/*
 * Integer alignment codes with no instances. The static block registers each code with a display
 * name in EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Describes horizontal alignment of an item.
 */
public final class HorizontalAlignment2 extends EnumBase {

    /**
     * The left.
     */
    public static final int LEFT = 0;
    /**
     * The center.
     */
    public static final int CENTER = 1;
    /**
     * The right.
     */
    public static final int RIGHT = 2;

    public static final int JUSTIFY = 3;

    private HorizontalAlignment2() {
        // No instances.
    }

    static {
        // The registered numbers are listed apart from the constants above, so adding or changing
        // a code means updating both places.
        register(new EnumBase.EnumRegistration(HorizontalAlignment2.class, Integer.class) {{
            addValue("Left", 0L);
            addValue("Center", 1L);
            addValue("Right", 2L);
            addValue("Justify", 3L);
        }});
    }
}
