package com.belvovio.editor.htmlcss.css.datatypes;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum class containing sides of an element, listed clock-wise.
 */
public final class Side extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Prevents an instantiation of an object.
     */
    private Side() { }

    /**
     * Values 0 to 3 run clockwise from Top; BackgroundPosition checks side arguments against
     * getSides.
     */
    public static final byte Top = 0;

    public static final byte Right = 1;

    public static final byte Bottom = 2;

    public static final byte Left = 3;

    /**
     * A collection (<b>not</b> an enum) containing all sides in clock-wise order.
     */
    public static Byte[] getSides() {
        // Returns a fresh array on each call, so callers may change it without affecting others.
        return new Byte[] { Top, Right, Bottom, Left };
    }

    public static Map<Byte, String> getSideNames() {
        return new HashMap<Byte, String>() {{
            put(Side.Top, "Top");
            put(Side.Right, "Right");
            put(Side.Bottom, "Bottom");
            put(Side.Left, "Left");
        }};
    }
}
