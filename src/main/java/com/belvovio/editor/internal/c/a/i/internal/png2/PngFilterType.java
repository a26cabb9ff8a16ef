/*
 * Defines integer constants for PNG row filter choices, registered by display name through
 * SimpleEnum in the static block; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.png2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PngFilterType extends Enum {

    public static final int NONE = 0;
    public static final int SUB = 1;
    public static final int UP = 2;
    public static final int AVG = 3;
    public static final int PAETH = 4;
    /**
     * Values 0 to 4 match the filter type byte of the PNG format; 5 lies outside that range.
     */
    public static final int ADAPTIVE = 5;

    static {
        register(new SimpleEnum(PngFilterType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Sub", 1L);
                addConstant("Up", 2L);
                addConstant("Avg", 3L);
                addConstant("Paeth", 4L);
                addConstant("Adaptive", 5L);
            }
        });
    }

    private PngFilterType() {
    }
}
