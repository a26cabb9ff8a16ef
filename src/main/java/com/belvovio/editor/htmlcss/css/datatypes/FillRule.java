/*
 * Defines the two fill-rule codes as byte constants, with getValues listing them for the check in
 * CssPolygon and getNames mapping each code to its name.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.util.HashMap;
import java.util.Map;

/**
 * fill-rule property
 */
public final class FillRule extends Enum {
    /**
     * Private, so the class serves only as a holder of constants.
     */
    private FillRule() {
    }

    public static final byte NonZero = 0;
    public static final byte EvenOdd = 1;

    public static byte[] getValues() {
        return new byte[]{FillRule.NonZero, FillRule.EvenOdd};
    }

    public static Map<Byte, String> getNames() {
        Map map;
        map = new HashMap();
        map.put(FillRule.NonZero, "NonZero");
        map.put(FillRule.EvenOdd, "EvenOdd");
        return map;
    }
}
