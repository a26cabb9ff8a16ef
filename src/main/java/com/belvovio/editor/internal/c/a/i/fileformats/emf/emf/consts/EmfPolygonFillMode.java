/*
 * Names two polygon fill modes as int codes, ALTERNATE 1 and WINDING 2, and registers them with
 * Enum.register when the class is initialized; 0 matches neither.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPolygonFillMode extends Enum
{
    private EmfPolygonFillMode(){}
    private static final class EmfPolygonFillModeEnumInfo extends SimpleEnum
    {
        EmfPolygonFillModeEnumInfo()
        {
            super(EmfPolygonFillMode.class,Integer.class);
            addConstant("ALTERNATE", ALTERNATE);
            addConstant("WINDING", WINDING);
        }
    }
    static
    {
        Enum.register(new EmfPolygonFillModeEnumInfo());
    }

    public static final int ALTERNATE = 1;
    public static final int WINDING = 2;
}
