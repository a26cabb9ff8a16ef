/*
 * Declares the four glue orders 0 to 3 as int constants and registers them by name with EnumBase;
 * the values match the four slots GlueTotals keeps per order.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GlueOrder extends EnumBase {
    public static final int normal = 0;
    public static final int fil = 1;
    public static final int fill = 2;
    public static final int filll = 3;

    private GlueOrder() {
    }

    static {
        register(new EnumBase.EnumRegistration(GlueOrder.class, Integer.class) {
            {
                addMember("Normal", 0);
                addMember("Fil", 1);
                addMember("Fill", 2);
                addMember("Filll", 3);
            }
        });
    }
}
