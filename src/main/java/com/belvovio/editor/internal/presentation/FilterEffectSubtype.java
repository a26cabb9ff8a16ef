/*
 * Defines the subtypes a filter effect can take as int constants, from None at 0 through Vertical
 * at 26, on a class that cannot be instantiated. A static initializer hands EnumHelper the same
 * name and number for each constant, so the fields and that table describe one set of values and
 * must be kept in step.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies the subtypes of filter effects, see {@link FilterEffectType}.
 
**/
public final class FilterEffectSubtype extends EnumHelper {
    /**
     No subtype is applied to the effect.
    **/
    public static final int None = 0;

    /**
     * Apart from None, the values run from 1 to 26 in alphabetical order of their names. A new
     * subtype must not reuse a number and needs a matching addConstant line in the static block
     * below.
     */
    public static final int Across = 1;

    public static final int Down = 2;

    public static final int DownLeft = 3;

    public static final int DownRight = 4;

    public static final int FromBottom = 5;

    public static final int FromLeft = 6;

    public static final int FromRight = 7;

    public static final int FromTop = 8;

    public static final int Horizontal = 9;

    public static final int In = 10;

    public static final int InHorizontal = 11;

    public static final int InVertical = 12;

    public static final int Left = 13;

    public static final int Out = 14;

    public static final int OutHorizontal = 15;

    public static final int OutVertical = 16;

    public static final int Right = 17;

    public static final int Spokes1 = 18;

    public static final int Spokes2 = 19;

    public static final int Spokes3 = 20;

    public static final int Spokes4 = 21;

    public static final int Spokes8 = 22;

    public static final int Up = 23;

    public static final int UpLeft = 24;

    public static final int UpRight = 25;

    public static final int Vertical = 26;

    /**
     * Private so the class serves only as a holder of constants and is never created.
     */
    private FilterEffectSubtype() {
    }

    static {
        // Registers every constant with EnumHelper under Integer as the underlying type. Each name
        // and number here must equal the field of that name above, with the number written as a
        // long literal.
        EnumHelper.register(new EnumHelper.ValueInfo(FilterEffectSubtype.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Across", 1L);
            addConstant("Down", 2L);
            addConstant("DownLeft", 3L);
            addConstant("DownRight", 4L);
            addConstant("FromBottom", 5L);
            addConstant("FromLeft", 6L);
            addConstant("FromRight", 7L);
            addConstant("FromTop", 8L);
            addConstant("Horizontal", 9L);
            addConstant("In", 10L);
            addConstant("InHorizontal", 11L);
            addConstant("InVertical", 12L);
            addConstant("Left", 13L);
            addConstant("Out", 14L);
            addConstant("OutHorizontal", 15L);
            addConstant("OutVertical", 16L);
            addConstant("Right", 17L);
            addConstant("Spokes1", 18L);
            addConstant("Spokes2", 19L);
            addConstant("Spokes3", 20L);
            addConstant("Spokes4", 21L);
            addConstant("Spokes8", 22L);
            addConstant("Up", 23L);
            addConstant("UpLeft", 24L);
            addConstant("UpRight", 25L);
            addConstant("Vertical", 26L);
        }});
    }
}
