/*
 * Integer constants for the box state, Empty, InsertsOnly and BoxThere, registered with EnumBase
 * under those display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class BoxState extends EnumBase {
    public static final int EMPTY = 0;
    public static final int INSERTS_ONLY = 1;
    public static final int BOX_THERE = 2;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(BoxState.class, Integer.class) {
            {
                addValue("Empty", 0L);
                addValue("InsertsOnly", 1L);
                addValue("BoxThere", 2L);
            }
        });
    }

    private BoxState() {
    }
}
