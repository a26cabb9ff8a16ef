/*
 * Paint mode flags registered by name with EnumBase. Each nonzero value is a separate bit, so
 * modes combine with OR. For example, CONTOUR | FILL is 3, and NONE sets no bit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PaintMode extends EnumBase {
    public static final int NONE = 0;
    public static final int CONTOUR = 0x01;
    public static final int FILL = 0x02;
    public static final int CLIP = 0x04;

    static {
        EnumBase.register(new EnumRegistration(PaintMode.class, Integer.class) {{
            addValue("None", 0L);
            addValue("Contour", 1L);
            addValue("Fill", 2L);
            addValue("Clip", 4L);
        }});
    }

    private PaintMode() {
    }
}
