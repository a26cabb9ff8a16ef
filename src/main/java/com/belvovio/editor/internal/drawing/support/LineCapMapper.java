/*
 * Translates integer line cap codes from the codes of the two cap enumerations named in each
 * method. Both methods use the same table: 0 stays 0, while 1 and 2 trade places.
 */
package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing3.LineCapStyle;
import com.belvovio.editor.internal.c.a.i.internal.et.LineCap2;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Maps line cap values between the two line cap enumerations.
 */
public final class LineCapMapper {
    /**
     * Maps LineCap2 codes; 1 returns 2 and 2 returns 1.
     */
    public static int mapLineCapFromLineCap2(int cap) {
        switch (cap) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            // Any other code throws NotSupportedException, with the message naming the value as
            // LineCap2 renders it.
            default:
                throw new NotSupportedException(StringHelper.format("Line cap '{0}' is not supported",
                        new Object[]{EnumExtensions.toString(LineCap2.class, cap)}));
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static int mapLineCapFromLineCapStyle(int cap) {
        switch (cap) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            // Codes outside 0..2 throw, and the message is formatted through LineCapStyle.
            default:
                throw new NotSupportedException(StringHelper.format("Line cap '{0}' is not supported",
                        new Object[]{EnumExtensions.toString(LineCapStyle.class, cap)}));
        }
    }

    private LineCapMapper() {
    }
}
