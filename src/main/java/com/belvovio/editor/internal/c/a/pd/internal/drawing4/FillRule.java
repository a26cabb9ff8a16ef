/*
 * Int constants for the even-odd and winding-number fill rules, registered by name with EnumBase.
 * The private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FillRule extends EnumBase {
    public static final int EVEN_ODD = 0;
    public static final int WINDING_NUMBER = 1;

    static {
        EnumBase.register(new EnumRegistration(FillRule.class, Integer.class) {{
            addValue("EvenOdd", 0L);
            addValue("WinidingNumber", 1L);
        }});
    }

    private FillRule() {
    }
}
