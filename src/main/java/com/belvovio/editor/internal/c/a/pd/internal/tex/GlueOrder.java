/*
 * Named codes 0 to 3 for glue order, registered with EnumBase. The range matches the four slots of
 * GlueOrderTotals, and GlueComponent.print spells order n of 1 or more as "fil" with n-1 extra
 * l's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GlueOrder extends EnumBase {
    public static final int Normal = 0;
    public static final int Fil = Normal + 1;
    public static final int Fill = Fil + 1;
    public static final int Filll = Fill + 1;

    private GlueOrder() {
    }

    static {
        register(new EnumRegistration(GlueOrder.class, Integer.class) {
            {
                add("Normal", Normal);
                add("Fil", Fil);
                add("Fill", Fill);
                add("Filll", Filll);
            }
        });
    }
}
