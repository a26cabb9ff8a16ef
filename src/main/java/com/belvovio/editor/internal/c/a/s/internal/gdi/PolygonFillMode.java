/*
 * Registers two fill-mode names with EnumHelper, Alternate as 1 and Winding as 2; the private
 * constructor allows no instances.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class PolygonFillMode extends EnumHelper
{
    static
    {
        EnumHelper.register(new ValueInfo(PolygonFillMode.class, Integer.class)
        {
            {
                addConstant("Alternate", 1L);
                addConstant("Winding", 2L);
            }
        });
    }

    private PolygonFillMode()
    {
    }

}
