/*
 * Translates integer line join codes from the codes of the two join enumerations named in each
 * method. Both methods leave 0 as 0 and swap 1 with 2.
 */
package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing3.LineJoinStyle;
import com.belvovio.editor.internal.c.a.i.internal.et.LineJoin2;

/**
 * Maps line join values between the two line join enumerations.
 */
public final class LineJoinMapper {
    /**
     * Maps LineJoin2 codes; the result for 1 is 2, and for 2 it is 1.
     */
    public static int mapLineJoinFromLineJoin2(int join) {
        switch (join) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            // Any unlisted code throws NotSupportedException, whose message names the value
            // through LineJoin2.toString.
            default:
                throw new NotSupportedException(StringHelper.format("Line join '{0}' is not supported",
                        new Object[]{LineJoin2.toString(LineJoin2.class, join)}));
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static int mapLineJoinFromLineJoinStyle(int join) {
        switch (join) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            // Codes other than 0, 1 and 2 are rejected, and the message text is built with
            // LineJoinStyle.toString.
            default:
                throw new NotSupportedException(StringHelper.format("Line join '{0}' is not supported",
                        new Object[]{LineJoinStyle.toString(LineJoinStyle.class, join)}));
        }
    }

    private LineJoinMapper() {
    }
}
