/*
 * Defines the filter effect types as int constants, from None at 0 through Wipe at 18, on a class
 * that cannot be instantiated. A static initializer hands EnumHelper the same name and number for
 * each constant. FilterEffectSubtype holds the subtypes that go with these effects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies filter effect types.
 
**/
public final class FilterEffectType extends EnumHelper {
    /**
     None.
     **/
    public static final int None = 0;

    /**
     Barn.
     **/
    public static final int Barn = 1;

    /**
     Blinds.
     **/
    public static final int Blinds = 2;

    /**
     Box.
     **/
    public static final int Box = 3;

    /**
     Checkerboard.
     **/
    public static final int Checkerboard = 4;

    /**
     Circle.
     **/
    public static final int Circle = 5;

    /**
     Diamond.
     **/
    public static final int Diamond = 6;

    /**
     Dissolve.
     **/
    public static final int Dissolve = 7;

    /**
     Fade.
     **/
    public static final int Fade = 8;

    /**
     Image.
     **/
    public static final int Image = 9;

    /**
     Pixelate.
     **/
    public static final int Pixelate = 10;

    /**
     Plus.
     **/
    public static final int Plus = 11;

    /**
     RandomBar.
     **/
    public static final int RandomBar = 12;

    /**
     Slide.
     **/
    public static final int Slide = 13;

    /**
     Stretch.
     **/
    public static final int Stretch = 14;

    /**
     Strips.
     **/
    public static final int Strips = 15;

    /**
     Wedge.
     **/
    public static final int Wedge = 16;

    /**
     Wheel.
     **/
    public static final int Wheel = 17;

    /**
     Wipe.
     **/
    public static final int Wipe = 18;

    /**
     * Private so the class serves only as a holder of constants and is never created.
     */
    private FilterEffectType() {
    }

    static {
        // Registers all nineteen constants with EnumHelper under Integer as the underlying type.
        // The names and numbers must stay equal to the fields above, so adding, renaming or
        // renumbering a type means changing both places.
        EnumHelper.register(new EnumHelper.ValueInfo(FilterEffectType.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Barn", 1L);
            addConstant("Blinds", 2L);
            addConstant("Box", 3L);
            addConstant("Checkerboard", 4L);
            addConstant("Circle", 5L);
            addConstant("Diamond", 6L);
            addConstant("Dissolve", 7L);
            addConstant("Fade", 8L);
            addConstant("Image", 9L);
            addConstant("Pixelate", 10L);
            addConstant("Plus", 11L);
            addConstant("RandomBar", 12L);
            addConstant("Slide", 13L);
            addConstant("Stretch", 14L);
            addConstant("Strips", 15L);
            addConstant("Wedge", 16L);
            addConstant("Wheel", 17L);
            addConstant("Wipe", 18L);
        }});
    }
}
