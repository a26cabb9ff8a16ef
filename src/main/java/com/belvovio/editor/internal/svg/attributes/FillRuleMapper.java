/*
 * Maps a fill-rule string to an int code and turns an int into a 0 or 1 flag.
 */
package com.belvovio.editor.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * SVG fill-rule mapping
 */
public class FillRuleMapper {

    public static int parseFillRule(String fillRule) {
        // Null, or any text other than evenodd, gives 1. "EvenOdd" lowercases to a match and gives
        // 0.
        return fillRule != null && StringHelper.equals(StringHelper.toLower(fillRule), "evenodd", (short) 3) ? 0 : 1;
    }

    /**
     * flagOf(1) is 1; zero and every other value give 0.
     */
    public static int flagOf(int value) {
        return value == 1 ? 1 : 0;
    }

}
