/*
 * Registers the stock object names as Long values. Each value is 2147483648 plus an index from 0
 * to 19, and the index 9 is missing.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StockObject extends EnumBase
{
    static
    {
        // Long is required because every value here is above Integer.MAX_VALUE, 2147483647.
        EnumBase.register(new ValueInfo(StockObject.class, Long.class)
        {
            {
                addConstant("WHITE_BRUSH", 2147483648L);
                addConstant("LTGRAY_BRUSH", 2147483649L);
                addConstant("GRAY_BRUSH", 2147483650L);
                addConstant("DKGRAY_BRUSH", 2147483651L);
                addConstant("BLACK_BRUSH", 2147483652L);
                addConstant("NULL_BRUSH", 2147483653L);
                addConstant("WHITE_PEN", 2147483654L);
                addConstant("BLACK_PEN", 2147483655L);
                addConstant("NULL_PEN", 2147483656L);
                // 2147483657 is skipped, so OEM_FIXED_FONT follows NULL_PEN with a gap of two.
                addConstant("OEM_FIXED_FONT", 2147483658L);
                addConstant("ANSI_FIXED_FONT", 2147483659L);
                addConstant("ANSI_VAR_FONT", 2147483660L);
                addConstant("SYSTEM_FONT", 2147483661L);
                addConstant("DEVICE_DEFAULT_FONT", 2147483662L);
                addConstant("DEFAULT_PALETTE", 2147483663L);
                addConstant("SYSTEM_FIXED_FONT", 2147483664L);
                addConstant("DEFAULT_GUI_FONT", 2147483665L);
                addConstant("DC_BRUSH", 2147483666L);
                addConstant("DC_PEN", 2147483667L);
            }
        });
    }

    /**
     * No instance is ever created; the class exists only for its registration.
     */
    private StockObject() { }
}
