/*
 * Registers Portrait as 0 and Landscape as 1 as integer constants with EnumBase; the private
 * constructor prevents instantiation.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PageOrientation extends EnumBase {

    static {
        EnumBase.register(new EnumBase.ValueInfo(PageOrientation.class, Integer.class) {
            {
                addConstant("Portrait", 0L);
                addConstant("Landscape", 1L);

            }
        });
    }

    private PageOrientation() {
    }
}
