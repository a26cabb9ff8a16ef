/*
 * Defines eighteen int-coded ColorMode instances, codes 0 to 17, whose keyword names match the CSS
 * cursor values. Each code appears twice, once as constantN beside its valueN int and once as a
 * named field, and the two are distinct objects. After all of them are built, the static block
 * registers the class with EnumBase, and value exposes an instance's stored code as a plain int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ColorMode extends EnumBase<ColorMode> {
    /**
     * Public, unlike the int constructor, so code outside the package can create an instance; its
     * code is whatever EnumBase's no-argument constructor leaves, and the new object is none of
     * the fields below.
     */
    public ColorMode() {
    }

    /**
     * Protected on a final class, so in practice only code in this package can mint an instance
     * with a chosen code.
     */
    protected ColorMode(int value) {
        super(value);
    }

    /**
     * Compile-time int constants: they can serve as switch case labels and are inlined into
     * callers, which must be recompiled if a number changes.
     */
    public static final int value0 = 0;
    public static final ColorMode constant0 = new ColorMode(value0);
    public static final int value1 = 1;
    public static final ColorMode constant1 = new ColorMode(value1);
    public static final int value2 = 2;
    public static final ColorMode constant2 = new ColorMode(value2);
    public static final int value3 = 3;
    public static final ColorMode constant3 = new ColorMode(value3);
    public static final int value4 = 4;
    public static final ColorMode constant4 = new ColorMode(value4);
    public static final int value5 = 5;
    public static final ColorMode constant5 = new ColorMode(value5);
    public static final int value6 = 6;
    public static final ColorMode constant6 = new ColorMode(value6);
    public static final int value7 = 7;
    public static final ColorMode constant7 = new ColorMode(value7);
    public static final int value8 = 8;
    public static final ColorMode constant8 = new ColorMode(value8);
    public static final int value9 = 9;
    public static final ColorMode constant9 = new ColorMode(value9);
    public static final int value10 = 10;
    public static final ColorMode constant10 = new ColorMode(value10);
    public static final int value11 = 11;
    public static final ColorMode constant11 = new ColorMode(value11);
    public static final int value12 = 12;
    public static final ColorMode constant12 = new ColorMode(value12);
    public static final int value13 = 13;
    public static final ColorMode constant13 = new ColorMode(value13);
    public static final int value14 = 14;
    public static final ColorMode constant14 = new ColorMode(value14);
    public static final int value15 = 15;
    public static final ColorMode constant15 = new ColorMode(value15);
    public static final int value16 = 16;
    public static final ColorMode constant16 = new ColorMode(value16);
    public static final int value17 = 17;
    public static final ColorMode constant17 = new ColorMode(value17);

    // The names the CSS converter uses for these codes.
    public static final ColorMode AUTO = new ColorMode(0);
    public static final ColorMode CROSSHAIR = new ColorMode(1);
    public static final ColorMode DEFAULT = new ColorMode(2);
    public static final ColorMode POINTER = new ColorMode(3);
    public static final ColorMode MOVE = new ColorMode(4);
    public static final ColorMode E_RESIZE = new ColorMode(5);
    public static final ColorMode NE_RESIZE = new ColorMode(6);
    public static final ColorMode NW_RESIZE = new ColorMode(7);
    public static final ColorMode N_RESIZE = new ColorMode(8);
    public static final ColorMode SE_RESIZE = new ColorMode(9);
    public static final ColorMode SW_RESIZE = new ColorMode(10);
    public static final ColorMode S_RESIZE = new ColorMode(11);
    public static final ColorMode W_RESIZE = new ColorMode(12);
    public static final ColorMode TEXT = new ColorMode(13);
    public static final ColorMode WAIT = new ColorMode(14);
    public static final ColorMode PROGRESS = new ColorMode(15);
    public static final ColorMode HELP = new ColorMode(16);
    /**
     * The last code, 17; both sets stop here, so no field in this class carries 18 or more.
     */
    public static final ColorMode URL = new ColorMode(17);

    static {
        register(ColorMode.class);
    }

    /**
     * Returns the code from getValue as an int, so a caller can switch on it against the valueN
     * labels.
     */
    public int value()
    {
        return getValue();
    }
}
