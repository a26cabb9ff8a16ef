/*
 * Defines seven int-coded ShapeKind instances, codes 0 to 6, named AUTO through LINE_EDGE and also
 * kept as constantN objects; value reads back an instance's code as an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ShapeKind extends EnumBase<ShapeKind> {
    /**
     * Both constructors are protected in a final class, so instances can be made only from this
     * package.
     */
    protected ShapeKind() {
    }

    protected ShapeKind(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final ShapeKind constant0 = new ShapeKind(value0);
    public static final int value1 = 1;
    public static final ShapeKind constant1 = new ShapeKind(value1);
    public static final int value2 = 2;
    public static final ShapeKind constant2 = new ShapeKind(value2);
    public static final int value3 = 3;
    public static final ShapeKind constant3 = new ShapeKind(value3);
    public static final int value4 = 4;
    public static final ShapeKind constant4 = new ShapeKind(value4);
    public static final int value5 = 5;
    public static final ShapeKind constant5 = new ShapeKind(value5);
    public static final int value6 = 6;
    public static final ShapeKind constant6 = new ShapeKind(value6);

    // The names the CSS converter uses for these codes.
    public static final ShapeKind AUTO = new ShapeKind(0);
    public static final ShapeKind LEFT = new ShapeKind(1);
    public static final ShapeKind CENTER = new ShapeKind(2);
    public static final ShapeKind RIGHT = new ShapeKind(3);
    public static final ShapeKind DISTRIBUTE_LETTER = new ShapeKind(4);
    public static final ShapeKind DISTRIBUTE_SPACE = new ShapeKind(5);
    /**
     * LINE_EDGE is the top code, 6; no field here holds 7 or more.
     */
    public static final ShapeKind LINE_EDGE = new ShapeKind(6);

    static {
        EnumBase.register(ShapeKind.class);
    }

    /**
     * Returns getValue as an int so callers can switch on the valueN labels.
     */
    public int value()
    {
        return getValue();
    }
}
