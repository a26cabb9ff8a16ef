/*
 * Registers the mapping modes as plain Long values from 1 to 8, one name per code. No name is
 * registered for 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MapMode extends EnumBase
{
    static
    {
        // A single choice per value, registered once when the class is initialized.
        EnumBase.register(new ValueInfo(MapMode.class, Long.class)
        {
            {
                addConstant("MM_TEXT", 1L);
                addConstant("MM_LOMETRIC", 2L);
                addConstant("MM_HIMETRIC", 3L);
                addConstant("MM_LOENGLISH", 4L);
                addConstant("MM_HIENGLISH", 5L);
                addConstant("MM_TWIPS", 6L);
                addConstant("MM_ISOTROPIC", 7L);
                addConstant("MM_ANISOTROPIC", 8L);
            }
        });
    }

    private MapMode() { }
}
