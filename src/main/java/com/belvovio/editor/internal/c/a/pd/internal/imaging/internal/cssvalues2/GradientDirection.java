/*
 * Maps five int-coded GradientDirection instances, codes 0 to 4, to and from names: parse turns a
 * name into one of constant0 to constant4, and getCode turns an instance's code back into that
 * name. The uppercase aliases refer to those very objects rather than to new ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class GradientDirection extends EnumBase<GradientDirection> {
    public GradientDirection() {
    }

    protected GradientDirection(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final GradientDirection constant0 = new GradientDirection(value0);
    public static final int value1 = 1;
    public static final GradientDirection constant1 = new GradientDirection(value1);
    public static final int value2 = 2;
    public static final GradientDirection constant2 = new GradientDirection(value2);
    public static final int value3 = 3;
    public static final GradientDirection constant3 = new GradientDirection(value3);
    public static final int value4 = 4;
    public static final GradientDirection constant4 = new GradientDirection(value4);

    static {
        // Runs before the alias fields below are assigned, since static initializers run in
        // textual order, so during this call those aliases still hold null.
        register(GradientDirection.class);
    }

    // The same five constants under the names the gradient parser uses.
    public static final GradientDirection LEFT_TOP = constant0;
    public static final GradientDirection RIGHT_TOP = constant1;
    public static final GradientDirection LEFT_BOTTOM = constant2;
    public static final GradientDirection RIGHT_BOTTOM = constant3;
    public static final GradientDirection ANGLE = constant4;

    /**
     * The name parse reads back: "TopLeft", "TopRight", "BottomLeft", "BottomRight" or "Angle";
     * null for an instance that is not one of the five constants.
     */
    public String getCode() {
        switch (getValue()) {
            case value0:
                return "TopLeft";
            case value1:
                return "TopRight";
            case value2:
                return "BottomLeft";
            case value3:
                return "BottomRight";
            case value4:
                return "Angle";
            default:
                return null;
        }
    }

    /**
     * Compares the argument with each literal by calling equals on the literal, so matching is
     * exact and case-sensitive, and a null argument reaches the throw instead of failing on a null
     * dereference; "Angle" returns constant4, while "angle" throws.
     */
    public static GradientDirection parse(String name) {
        if ("TopLeft".equals(name))
            return constant0;
        if ("TopRight".equals(name))
            return constant1;
        if ("BottomLeft".equals(name))
            return constant2;
        if ("BottomRight".equals(name))
            return constant3;
        if ("Angle".equals(name))
            return constant4;

        // Unchecked, since parse declares no throws clause; the message carries the rejected name,
        // or the text null when the argument was null.
        throw new Exception("Unknown Gradient Direction: " + name);
    }
}
