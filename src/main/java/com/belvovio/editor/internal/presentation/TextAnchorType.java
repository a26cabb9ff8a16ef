/*
 * Byte constants for text anchoring, each registered with EnumHelper under its field name and
 * value; NotDefined is -1, below the run from 0 to 4.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TextAnchorType extends EnumHelper {
    public static final byte NotDefined =  -1;
    public static final byte Top =  0;
    public static final byte Center =  1;
    public static final byte Bottom =  2;
    public static final byte Justified =  3;
    public static final byte Distributed =  4;

    private TextAnchorType() {
    }

    static {
        // Registered as Byte to match the byte fields; a new constant needs both a field and an
        // addConstant entry.
        register(new EnumHelper.ValueInfo(TextAnchorType.class,
                Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Top", 0L);
                addConstant("Center", 1L);
                addConstant("Bottom", 2L);
                addConstant("Justified", 3L);
                addConstant("Distributed", 4L);
            }
        });
    }
}
